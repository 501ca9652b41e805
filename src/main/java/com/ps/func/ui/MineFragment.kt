/*
 * A BaseFragment page over fragment_mine with a fresh CommonViewModel; start pushes a new instance
 * on top of the given fragment's stack.
 */
package com.ps.func.ui

import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.ps.func.databinding.FragmentMineBinding
import com.ps.func.viewmodel.CommonViewModel
import me.yokeyword.fragmentation.SupportFragment

/**
 * The "mine" page.
 */
class MineFragment : BaseFragment<FragmentMineBinding, CommonViewModel>() {
    companion object {
        fun start(fragment: SupportFragment) {
            fragment.start(MineFragment())
        }
    }

    override fun createViewModel(): CommonViewModel = CommonViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_mine
}
