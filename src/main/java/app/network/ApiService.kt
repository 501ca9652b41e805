package app.network

import com.google.gson.JsonObject
import com.ps.func.bean.CommonRespBean
import com.ps.func.bean.UserInfoBean
import retrofit2.http.Body
import retrofit2.http.POST
import rx.Observable

/**
 * The sign-in service's API: SMS code, login with it, password reset.
 */
interface ApiService {
    @POST("sms/send")
    fun sendSms(@Body params: JsonObject): Observable<CommonRespBean>

    @POST("user/login")
    fun login(@Body params: JsonObject): Observable<UserInfoBean>

    @POST("user/resetPassword")
    fun resetPassword(@Body params: JsonObject): Observable<CommonRespBean>

    /** Where the service is: the stand-in server on this machine unless set otherwise. */
    class Config(var baseUrl: String = "http://localhost:8089/")

    companion object {
        private val config = Config()

        fun config() = config
    }
}
