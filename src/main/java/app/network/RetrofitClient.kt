/*
 * Builds one shared Retrofit ApiService over OkHttp, created lazily on first use. getApi checks
 * the cached instance without locking. createApi locks on the class and checks again, so
 * concurrent first calls build only one client. The client gets 30-second timeouts and the header
 * interceptor, then HttpClientConfig settings, then optional logging. Retrofit uses the base URL
 * from ApiService.config().
 */
package app.network

import android.text.TextUtils
import app.http.HttpClientConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

object RetrofitClient {

    private var retrofit: ApiService? = null
    private var okHttpBuilder: OkHttpClient.Builder? = null

    fun getApi(): ApiService {
        if (retrofit == null) {
            retrofit = createApi()
        }
        return retrofit!!
    }

    fun createApi(): ApiService {
        // Locking on the class object serializes builders across every caller of createApi.
        return synchronized(RetrofitClient::class.java) {
            // A direct call after initialization returns the existing instance and builds nothing
            // new.
            if (retrofit == null) {
                // Okhttp_3
                okHttpBuilder = OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                val headerInterceptor = HeaderInterceptor()
                headerInterceptor.enabled = false
                // The header interceptor goes in first, so interceptors added later see requests
                // that already carry the tb-* and Authorization headers.
                okHttpBuilder!!.addInterceptor(headerInterceptor)
                HttpClientConfig.configure(okHttpBuilder!!)
                // Logging comes last, so it records the fully decorated request.
                NetworkHelper.addLogging(okHttpBuilder!!)
                val okHttpClient = okHttpBuilder!!.build()
                // Retrofit
                retrofit = if (!TextUtils.isEmpty(ApiService.config().baseUrl)) {
                    // Retrofit tries converters in the order they were added: scalars first, then
                    // the custom one, then Gson. Gson accepts any type, so it must stay last.
                    Retrofit.Builder()
                        .baseUrl(ApiService.config().baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(CustomConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(ApiService::class.java)
                }
                else {
                    Retrofit.Builder()
                        .baseUrl(ApiService.config().baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(CustomConverterFactory())
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .client(okHttpClient)
                        .build()
                        .create(ApiService::class.java)
                }
            }
            // This is non-null after the branch above, which lets the caller assert it.
            retrofit
        }!!
    }
}
