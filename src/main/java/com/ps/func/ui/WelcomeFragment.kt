package com.ps.func.ui

import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.databinding.FragmentWelcomeBinding
import com.ps.func.ui.dialog.AgreementDialog
import com.ps.func.viewmodel.CommonViewModel
import helper.SpHelper

/**
 * First page: asks for the agreement until it is stored, then makes way for MainFragment.
 */
class WelcomeFragment : BaseFragment<FragmentWelcomeBinding, CommonViewModel>() {

    override fun createViewModel(): CommonViewModel = CommonViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_welcome

    override fun isRootFragment(): Boolean = true

    override fun initView() {
        askAgreement()
    }

    /** Back from an agreement page opened from the dialog: ask again. */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) askAgreement()
    }

    private fun askAgreement() {
        if (SpHelper.getInstance().getBoolean("agreement", false)) {
            startWithPop(MainFragment())
            return
        }
        AgreementDialog().setListener { result ->
            if (result == "ok") {
                SpHelper.getInstance().putBoolean("agreement", true)
                startWithPop(MainFragment())
            } else if (result == "pop") {
                activity?.finish()
            }
        }.show(childFragmentManager, "agreement")
    }
}
