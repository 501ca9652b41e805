/*
 * A login page that signs in with a phone number and an SMS code. initView wires clicks to onClick
 * and adds text watchers that keep the send and login buttons enabled or disabled. onClick checks
 * the input and passes a JSON body to LoginPresenter, and results come back through the LoginView
 * callbacks onSmsSent and onLoginSuccess. The time of the last SMS send is saved under sms_time,
 * so a reopened page resumes the 60-second countdown. UserRepository.isOnLoginPage is set while
 * the page's view exists and cleared in onDestroy, and AppRouter reads it.
 */
package com.ps.func.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import ui.state.AltAnimState
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ps.base.R.color
import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.bean.CommonRespBean
import com.ps.func.bean.UserInfoBean
import com.ps.func.databinding.FragmentLoginBinding
import com.ps.func.viewmodel.CommonViewModel
import contract.LoginView
import event.LoginSuccessEvent
import helper.PhoneValidator
import helper.SpHelper
import me.yokeyword.fragmentation.SupportFragment
import mvp.LoginPresenter
import repository.UserRepository
import util.EventDispatcher
import util.StatusBarHelper
import util.ToastUtil

/**
 * 登录模块
 */
class LoginFragment : BaseFragment<FragmentLoginBinding, CommonViewModel>(), LoginView {
    companion object {
        /**
         * Pushes a new instance onto the given fragment's stack. The bundle may be null, and a
         * non-null bundle can prefill the phone field through its phone key.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val loginFragment = LoginFragment()
            loginFragment.arguments = bundle
            fragment.start(loginFragment)
        }
    }

    /**
     * Created in initView. The click handlers dereference it with !!, so they rely on initView
     * having run.
     */
    private var presenter: LoginPresenter? = null

    override fun createViewModel(): CommonViewModel {
        return CommonViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun getPageType(): Int {
        return 1
    }

    override fun isRootFragment(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return color.status_bar
    }

    override fun initView() {
        presenter = LoginPresenter(this)
        binding.tvLogin.setOnClickListener(this)
        binding.tvSendCode.setOnClickListener(this)
        binding.ivBack.setOnClickListener(this)
        binding.tvPrivacy.setOnClickListener(this)
        binding.tvAgreement.setOnClickListener(this)
        binding.cbAgree.setOnClickListener(this)
        // Resumes the resend countdown when the last send was less than 60 s ago. Sent 15,500 ms
        // ago gives 60 - 15500/1000 = 60 - 15 = 45 seconds left, because the division is integer.
        // With no stored time, the default of 0 makes the difference far above 60000, so no
        // countdown starts.
        if (System.currentTimeMillis() - SpHelper.getInstance()
                .getProperty("sms_time", 0L) < 60000
        ) {
            binding.tvSendCode.task.start(60 - (System.currentTimeMillis() - SpHelper.getInstance()
                .getProperty("sms_time", 0L)) / 1000)
        }
        // With arguments, the phone is prefilled, and sending is enabled only for a valid number
        // while no countdown is running.
        if (null != arguments) {
            binding.etPhone.text = arguments!!.getString("phone", "")
            binding.tvSendCode.isEnabled =
                PhoneValidator.isValid(binding.etPhone.text.toString()) && !binding.tvSendCode.isRunning
        }
        // Both watchers recompute the buttons after every edit. Sending needs a valid phone and an
        // idle countdown; login needs a valid phone and a non-empty code.
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvSendCode.isEnabled =
                    PhoneValidator.isValid(binding.etPhone.text.toString()) && !binding.tvSendCode.isRunning
                binding.tvLogin.isEnabled =
                    PhoneValidator.isValid(binding.etPhone.text.toString()) && binding.etCode.text.toString().isNotEmpty()
            }
        })
        binding.etCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                binding.tvLogin.isEnabled =
                    PhoneValidator.isValid(binding.etPhone.text.toString()) && binding.etCode.text.toString().isNotEmpty()
            }
        })
    }

    /**
     * Saves the send time before starting the 60-second countdown, so initView can resume it after
     * the page is reopened.
     */
    override fun onSmsSent(sendSmsBean: CommonRespBean) {
        ToastUtil.show(sendSmsBean.retMsg)
        SpHelper.getInstance().putLong("sms_time", System.currentTimeMillis())
        binding.tvSendCode.task.start(60)
    }

    /**
     * Keeps the user in memory and as JSON under the user key, which AppRouter blanks on reset. It
     * then broadcasts LoginSuccessEvent before leaving the page.
     */
    override fun onLoginSuccess(userInfoBean: UserInfoBean) {
        ToastUtil.show("登录成功")
        UserRepository.setUserInfo(userInfoBean)
        SpHelper.getInstance().putString("user", Gson().toJson(userInfoBean))
        EventDispatcher.getInstance().post(LoginSuccessEvent())
        popBack()
    }

    override fun onClick(view: View?) {
        super.onClick(view)
        // The checkbox needs no action on click; its checked state is read only when logging in.
        when (view?.id) {
            // 勾选框无需处理
            R.id.cb_agree -> {
            }
            // 关闭
            R.id.iv_back -> {
                popBack()
            }
            // 登录
            R.id.tv_login -> {
                // Checks run in order: phone, then code, then agreement. The first failure shows
                // an error and stops, and an unchecked agreement also scrolls the scroll view down
                // by its own height.
                if (!PhoneValidator.isValid(binding.etPhone.text.toString())) {
                    ToastUtil.showError("请输入正确的手机号")
                    return
                }
                if (TextUtils.isEmpty(binding.etCode.text.toString())) {
                    ToastUtil.showError("请输入正确的验证码")
                    return
                }
                if (!binding.cbAgree.isChecked) {
                    ToastUtil.showError("请勾选同意隐私政策")
                    binding.scrollView.smoothScrollTo(0, binding.scrollView.height)
                    return
                }
                // The login body is a JSON object with the keys phone and smsCode.
                showLoading()
                val params = JsonObject()
                params.addProperty("phone", binding.etPhone.text.toString())
                params.addProperty("smsCode", binding.etCode.text.toString())
                presenter!!.login(params)
            }
            // 发送验证码
            R.id.tv_send_code -> {
                if (!PhoneValidator.isValid(binding.etPhone.text.toString())) {
                    ToastUtil.showError("请输入正确的手机号")
                    return
                }
                // Sending a code needs only a valid phone. The countdown starts later in
                // onSmsSent, not here.
                showLoading()
                val params = JsonObject()
                params.addProperty("phone", binding.etPhone.text.toString())
                presenter!!.sendSms(params)
            }
            // 隐私政策
            R.id.tv_privacy -> {
                // Both legal pages open in WebFragment, with the title and URL passed under
                // key_web_title and keyWebUrl.
                val bundle = Bundle()
                bundle.putString("key_web_title", "隐私政策")
                bundle.putString("keyWebUrl", "https://vendor.example/legal/privacy_policy.html")
                WebFragment.start(this, bundle, AltAnimState())
            }
            // 用户协议
            R.id.tv_agreement -> {
                val bundle = Bundle()
                bundle.putString("key_web_title", "用户协议")
                bundle.putString("keyWebUrl", "https://vendor.example/legal/user_agreement.html")
                WebFragment.start(this, bundle, AltAnimState())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Marking the flag here covers pages opened directly through start as well as through
        // AppRouter.
        UserRepository.isOnLoginPage = true
        // Adds the status bar height to the top bar's top padding. context!! requires the fragment
        // to be attached at this point.
        binding.llTop.setPadding(
            binding.llTop.paddingLeft,
            binding.llTop.paddingTop + StatusBarHelper.getStatusBarHeight(context!!),
            binding.llTop.paddingRight, binding.llTop.paddingBottom
        )
        setFragmentAnimator(AltAnimState())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the flag lets AppRouter open the login page again later.
        UserRepository.isOnLoginPage = false
    }
}
