package config

/**
 * WeChat open platform settings. The app id is the one the WeChat open platform issued to this
 * app; the first commit does not carry it, so it is empty until set.
 */
object WxConfig {
    var appId: String = ""
}
