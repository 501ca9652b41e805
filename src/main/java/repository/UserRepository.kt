package repository

import com.google.gson.Gson
import com.ps.func.bean.UserInfoBean
import helper.SpHelper

/**
 * The logged-in user: the one in memory, else the one LoginFragment stored as JSON under "user"
 * (AppRouter clears it).
 */
object UserRepository {
    /** Set while a login page is open, so AppRouter opens no second one. */
    var isOnLoginPage = false
    private var userInfo: UserInfoBean? = null

    fun setUserInfo(user: UserInfoBean?) {
        userInfo = user
    }

    fun getUserInfo(): UserInfoBean? {
        if (userInfo == null) {
            userInfo = Gson().fromJson(SpHelper.getInstance().getProperty("user", ""), UserInfoBean::class.java)
        }
        return userInfo
    }
}
