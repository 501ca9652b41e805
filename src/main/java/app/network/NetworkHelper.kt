/*
 * Holds shared network switches. OkHttp logging is added only when enabled is true at the moment
 * addLogging runs, so it must be set before the client is built. Subscriptions are handed to the
 * fragment's addSubscription.
 */
package app.network

import com.ps.base.basic.BaseFragment
import java.util.HashMap
import net.alvanex.LoggingInterceptor
import okhttp3.OkHttpClient
import rx.Observable
import rx.Subscriber

abstract class NetworkHelper protected constructor() {

    companion object {
        val cache = HashMap<Any?, Any?>()

        /** 是否启用网络调试 launch network debugging */
        var enabled = false

        fun addLogging(builder: OkHttpClient.Builder) {
            if (enabled) {
                builder.addInterceptor(LoggingInterceptor())
            }
        }

        fun <T> subscribe(observable: Observable<T>, subscriber: Subscriber<T>, fragment: BaseFragment<*, *>) {
            fragment.addSubscription(observable, subscriber)
        }
    }
}
