/*
 * Resets the session and opens the login page when navigate is called; code and msg are not used.
 */
package com.ps.func.router

import com.ps.func.ui.LoginFragment
import com.ps.router.IAppRouter
import helper.SpHelper
import repository.UserRepository
import util.ActivityHolder

class AppRouter : IAppRouter {

    override fun navigate(code: Int, msg: String) {
        // The flag stops repeated calls from stacking more than one login page.
        if (UserRepository.isOnLoginPage) return
        UserRepository.isOnLoginPage = true
        UserRepository.setUserInfo(null)
        SpHelper.getInstance().putString("user", "")
        LoginFragment.start(ActivityHolder.getTopFragment(), null)
    }
}
