package com.ps.func.bean

/**
 * The server's answer: retCode 200 on success, else retMsg says why.
 */
open class CommonRespBean {
    var retCode: Int? = null
    var retMsg: String? = null
}
