/*
 * Runs a password-reset screen: the user enters an email, asks for a four-character code that the
 * app generates and emails from a background thread, then enters that code and a new password
 * twice. Text watchers enable the submit and send controls only while the inputs pass quick
 * checks, and onClick runs stricter checks before it acts. The emailed code is kept in sentCode
 * and compared on the device; only on a match is the reset request sent, and afterwards sentCode
 * is cleared so a new code is needed. The send time is saved under "email_time" so the 60-second
 * resend countdown resumes when the view is rebuilt.
 */
package com.ps.func.ui

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.google.gson.JsonObject
import com.ps.base.R
import com.ps.base.basic.BaseFragment
import com.ps.func.R as FuncR
import com.ps.func.bean.CommonRespBean
import com.ps.func.databinding.FragmentForgotBinding
import com.ps.func.viewmodel.CommonViewModel

import me.yokeyword.fragmentation.SupportFragment

import p1.AppHelper
import util.LoadingDialogHelper
import util.ToastUtil

import app.network.RetrofitClient
import app.network.NetworkHelper

import s1.CodeUtils

import repository.UserRepository

import z1.EmailValidator
import helper.SpHelper

import rx.Subscriber

class ForgotPwdFragment : BaseFragment<FragmentForgotBinding, CommonViewModel>() {

    override fun createViewModel(): CommonViewModel {
        return CommonViewModel()
    }

    /**
     * Holds the code that was last emailed; empty means no code is pending, and onClick then asks
     * the user to request one. It is set only after a successful send and is cleared on every
     * reset reply or error.
     */
    var sentCode = ""

    companion object Launcher {
        /**
         * Pushes a new instance onto the fragment stack. The bundle becomes its arguments, and
         * onViewCreated reads the "email" string from them, or an empty string if the key is
         * absent.
         */
        fun start(fragment: SupportFragment, bundle: Bundle?) {
            val forgotPwdFragment = ForgotPwdFragment()
            forgotPwdFragment.arguments = bundle
            fragment.start(forgotPwdFragment)
        }
    }

    override fun getThemeColorRes(): Int {
        return R.color.p
    }

    override fun getStatusBarColor(): Int {
        return R.color.o
    }

    override fun getPageType(): Int {
        return 1
    }

    override fun initView() {

    }

    override fun getLayoutId(): Int {
        return FuncR.layout.l
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("重置密码")
        getBinding().a.setOnClickListener(this)
        getBinding().h.setOnClickListener(this)

        // Resume the resend countdown if a code was sent less than a minute ago
        if (System.currentTimeMillis() - SpHelper.getInstance().getProperty("email_time", 0L) < 60 * 1000) {
            // Example: if email_time was saved 20.5 s ago, elapsed is 20500 ms, integer division
            // gives 20, and the task starts at 40. With no saved time the default of 0 makes
            // elapsed far above 60000, so nothing starts.
            getBinding().h.getTask().start(60 - (System.currentTimeMillis() - SpHelper.getInstance().getProperty("email_time", 0L)) / 1000)
        }

        if (arguments != null) {
            // Prefills the email. The field stays editable only when UserRepository reports no
            // user info, and h is enabled only for a valid email while its task is not running.
            getBinding().b.text = arguments!!.getString("email", "")
            getBinding().b.isEnabled = UserRepository.getUserInfo() == null
            getBinding().h.isEnabled = EmailValidator.isValid(getBinding().b.text.toString()) && !getBinding().h.isRunning()
        }

        if (System.currentTimeMillis() - SpHelper.getInstance().getProperty("email_time", 0L) < 60 * 1000) {
            getBinding().h.getTask().start(60 - (System.currentTimeMillis() - SpHelper.getInstance().getProperty("email_time", 0L)) / 1000)
        }

        // Each of the four watchers works out whether a is enabled from all the inputs, not just
        // its own field, so the order of typing doesn't matter. It needs a valid email, more than
        // two characters in e (three is enough), and non-empty c and d.
        getBinding().b.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().a.isEnabled = EmailValidator.isValid(getBinding().b.text.toString())
                        && getBinding().e.text.toString().length > 2
                        && arePasswordsFilled()
                // Only edits to b re-evaluate h, and this check looks at the email alone.
                getBinding().h.isEnabled = EmailValidator.isValid(getBinding().b.text.toString())
            }
        })

        getBinding().e.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().a.isEnabled = EmailValidator.isValid(getBinding().b.text.toString())
                        && getBinding().e.text.toString().length > 2
                        && arePasswordsFilled()
            }
        })

        getBinding().c.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().a.isEnabled = EmailValidator.isValid(getBinding().b.text.toString())
                        && getBinding().e.text.toString().length > 2
                        && arePasswordsFilled()
            }
        })

        getBinding().d.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                getBinding().a.isEnabled = EmailValidator.isValid(getBinding().b.text.toString())
                        && getBinding().e.text.toString().length > 2
                        && arePasswordsFilled()
            }
        })
    }

    /**
     * True only when both c and d hold at least one character; length and matching are checked
     * later in onClick.
     */
    fun arePasswordsFilled(): Boolean {
        return !(TextUtils.isEmpty(getBinding().c.text) || TextUtils.isEmpty(getBinding().d.text))
    }


    /**
     * The first branch checks the inputs and submits the reset; the second sends a new code.
     * Checks run in order and stop at the first one that fails, showing a toast.
     */
    override fun onClick(v: View?) {
        val id = v!!.id

        if (id == FuncR.id.g) {
            if (!EmailValidator.isValid(getBinding().b.text.toString().trim())) {
                ToastUtil.showWarn("请输入正确的邮箱")
                return
            }
            if (TextUtils.isEmpty(sentCode)) {
                ToastUtil.showWarn("请获取验证码")
                return
            }
            if (TextUtils.isEmpty(getBinding().e.text)) {
                ToastUtil.showWarn("请输入验证码")
                return
            }
            // The length check uses the untrimmed text, while the match below compares trimmed
            // text. For example, " abcdef" in c and "abcdef" in d pass both checks.
            if (getBinding().c.text.toString().length < 6) {
                ToastUtil.showWarn("请输入不少于6位密码")
                return
            }
            if (getBinding().c.text.toString().trim() != getBinding().d.text.toString().trim()) {
                ToastUtil.showWarn("两次密码不一致")
                return
            }

            val loadingDialog = LoadingDialogHelper.show(fragmentManager)
            // A wrong code leaves sentCode as it is, so the user can retry with the same code. The
            // error toast and the dismissal happen 500 ms later and are skipped if the fragment
            // has no activity or the dialog is detached.
            if (getBinding().e.text.toString() != sentCode) {
                getBinding().h.postDelayed({
                    if (isDetached || activity == null) {
                        return@postDelayed
                    }
                    if (loadingDialog.isDetached) {
                        return@postDelayed
                    }
                    ToastUtil.showWarn("验证码错误")
                    loadingDialog.dismiss()

                }, 500)

                return
            }

            val param = JsonObject()
            // The trimmed email text is sent under the "phone" key, together with the trimmed new
            // password.
            param.addProperty("phone", getBinding().b.text.toString().trim())
            param.addProperty("pwd", getBinding().c.text.toString().trim())

            NetworkHelper.subscribe(RetrofitClient.getApi().resetPassword(param), object : Subscriber<CommonRespBean>() {
                // Because sentCode is cleared on completion, on error and on any result, every
                // server reply forces the user to get a new code before the next attempt.
                override fun onCompleted() {
                    sentCode = ""
                }

                override fun onNext(data: CommonRespBean) {
                    handleResetResult(data)
                }

                override fun onError(e: Throwable) {
                    val msg = e.message
                    sentCode = ""
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.showError(msg!!)
                    }
                    loadingDialog.dismiss()
                }

                // A missing or non-200 retCode counts as failure and shows retMsg when it is
                // present. A 200 shows success and replaces this fragment with LoginFragment
                // through startWithPop.
                fun handleResetResult(bean: CommonRespBean) {
                    sentCode = ""
                    loadingDialog.dismiss()
                    if (bean.retCode == null || bean.retCode != 200) {
                        if (!TextUtils.isEmpty(bean.retMsg)) {
                            ToastUtil.showError(bean.retMsg!!)
                        }
                    } else {
                        ToastUtil.showSuccess("密码重置成功")
                        startWithPop(LoginFragment())
                    }
                }
            }, this)
        } else if (id == FuncR.id.R1) {
            if (!EmailValidator.isValid(getBinding().b.text.toString().trim())) {
                ToastUtil.showError("请输入正确的邮箱")
                return
            }

            // While the countdown runs, a new send is refused without any toast.
            if (getBinding().h.isRunning()) {
                return
            }

            val loadingDialog = LoadingDialogHelper.show(fragmentManager)
            // The code is generated before the background send, so the same value is emailed and
            // later stored in sentCode.
            val code = CodeUtils.randomCode(4)
            // sendEmail runs off the main thread. Its result is handled inside runOnUiThread,
            // which updates views and the dialog, and that block runs only while activity is
            // non-null.
            AppHelper.executor().execute {
                val success = CodeUtils.sendEmail(getBinding().b.text.toString(), AppHelper.context()!!.getString(FuncR.string.a), "您的验证码是：$code，如非本人操作请忽略。")
                activity?.runOnUiThread {
                    loadingDialog.dismiss()
                    if (success) {
                        sentCode = code!!
                        ToastUtil.showSuccess("验证码发送成功，请注意查收")
                        // Saving the send time lets a rebuilt view resume the countdown from the
                        // seconds that remain. On failure, neither sentCode nor the saved time
                        // changes.
                        SpHelper.getInstance().putLong("email_time", System.currentTimeMillis())
                        getBinding().h.getTask().start(60)
                    } else {
                        ToastUtil.showWarn("验证码发送失败，请稍后再试")
                    }
                }
            }
        }
    }

}
