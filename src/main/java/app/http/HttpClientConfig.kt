package app.http

import android.os.Handler
import android.os.Looper
import com.ps.func.router.AppRouter
import com.ps.router.IAppRouter
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import java.net.HttpURLConnection

/**
 * The app's hooks on the HTTP client: an answer of HTTP 401 (not logged in) goes to the router on
 * the main thread, which opens the login page.
 */
object HttpClientConfig {
    private val router: IAppRouter = AppRouter()

    fun configure(builder: OkHttpClient.Builder) {
        builder.addInterceptor(Interceptor { chain ->
            val response = chain.proceed(chain.request())
            if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                Handler(Looper.getMainLooper()).post { router.navigate(response.code(), response.message()) }
            }
            response
        })
    }
}
