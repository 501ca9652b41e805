/*
 * Adds fixed client headers and an optional bearer token to every outgoing OkHttp request.
 * Intercept builds a copy of the request with the tb-* headers. When the stored user info has a
 * non-empty token, it also adds Authorization. The copy is then passed down the chain.
 */
package app.network

import android.os.Build
import android.text.TextUtils
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Request
import repository.UserRepository

class HeaderInterceptor : Interceptor {

    var enabled = false
    var ready = true

    fun addHeaders(request: Request): Request.Builder {
        val timestamp = System.currentTimeMillis().toString()
        val builder = request.newBuilder()
        // A new UUID is made for each call, so retries get distinct ids.
        builder.addHeader("tb-req-id", UUID.randomUUID().toString())
        builder.addHeader("tb-type", "app")
        builder.addHeader("tb-app-version", "1.1.0")
        builder.addHeader("tb-app-version-code", "10100")
        // The timestamp is milliseconds since the epoch, as a decimal string.
        builder.addHeader("tb-timestamp", timestamp)
        builder.addHeader("tb-os-type", "Android")
        builder.addHeader("tb-app-type", "app")
        builder.addHeader("tb-model", Build.MODEL)
        builder.addHeader("tb-device-brand", Build.BRAND)
        builder.addHeader("tb-device-system-version", Build.VERSION.RELEASE)
        return builder
    }

    /**
     * addHeader appends, so a header already on the original request stays next to the added one.
     */
    override fun intercept(chain: Interceptor.Chain) = chain.proceed(when {
        UserRepository.getUserInfo() != null && !TextUtils.isEmpty(UserRepository.getUserInfo()?.token) ->
            addHeaders(chain.request()).apply {
                addHeader("Authorization", UserRepository.getUserInfo()?.token!!)
            }.build()
        else                                                                                             -> addHeaders(chain.request()).build()
    })
}
