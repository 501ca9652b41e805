package com.ps.func.bean

/**
 * The login answer: the user's token, sent back as Authorization.
 */
class UserInfoBean : CommonRespBean() {
    var token: String? = null
}
