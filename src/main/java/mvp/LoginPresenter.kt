package mvp

import app.network.NetworkHelper
import app.network.RetrofitClient
import com.google.gson.JsonObject
import com.ps.base.basic.BaseFragment
import com.ps.func.bean.CommonRespBean
import contract.LoginView
import rx.Observable
import rx.Subscriber
import util.ToastUtil

/**
 * Sends the login page's requests; answers with retCode 200 go to the view, any other answer or a
 * failed request shows its message.
 */
class LoginPresenter(private val view: LoginView) {

    fun sendSms(params: JsonObject) = send(RetrofitClient.getApi().sendSms(params)) { view.onSmsSent(it) }

    fun login(params: JsonObject) = send(RetrofitClient.getApi().login(params)) { view.onLoginSuccess(it) }

    private fun <T : CommonRespBean> send(observable: Observable<T>, onSuccess: (T) -> Unit) {
        NetworkHelper.subscribe(observable, object : Subscriber<T>() {
            override fun onNext(bean: T) = if (bean.retCode == 200) onSuccess(bean) else ToastUtil.showError(bean.retMsg)

            override fun onError(e: Throwable) = ToastUtil.showError(e.message)

            override fun onCompleted() {}
        }, view as BaseFragment<*, *>)
    }
}
