package contract

import com.ps.func.bean.CommonRespBean
import com.ps.func.bean.UserInfoBean

/** What LoginPresenter reports back to the login page. */
interface LoginView {
    fun onSmsSent(sendSmsBean: CommonRespBean)

    fun onLoginSuccess(userInfoBean: UserInfoBean)
}
