/*
 * Robolectric tests of LoginFragment, with the API pointed at a local MockWebServer. They cover
 * input checks that send nothing, the code countdown and how it survives reopening, login that
 * stores the user and its token, the headers on later requests, error handling, a single login
 * page after repeated 401 answers, and the HTTP log store. The companion helpers are shared with
 * ForgotPwdFragmentTest. pointApiAt drops the cached Retrofit so the next call is built for the
 * new base URL, idle drains simulated time, and waitFor polls in real time for results that
 * network threads post. setUp clears the stored user and the on-login-page flag before the
 * activity is built.
 */
package com.ps.func.ui

import android.os.Bundle
import android.os.Looper
import app.network.ApiService
import app.network.NetworkHelper
import app.network.RetrofitClient
import com.google.gson.JsonObject
import helper.SpHelper
import net.logstore.HttpLogStore
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import repository.UserRepository
import util.ActivityHolder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {
    private val server = MockWebServer()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server.start()
        pointApiAt(server)
        UserRepository.setUserInfo(null)
        UserRepository.isOnLoginPage = false
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
    }

    @After
    fun tearDown() {
        // Logging is switched on only in loggingSavesOneEntryPerRequest. Switching it off here
        // stops it carrying into other tests.
        NetworkHelper.enabled = false
        server.shutdown()
    }

    private fun open(phone: String = "13800138000"): LoginFragment {
        LoginFragment.start(ActivityHolder.getTopFragment(), Bundle().apply { putString("phone", phone) })
        idle()
        // last picks the page just started, the newest LoginFragment.
        return logins().last()
    }

    private fun logins() = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>()

    private fun ok(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun invalidPhoneSendsNothing() {
        // Seven digits fail the phone check, so no request is made.
        val page = open("1234567")
        page.binding.tvSendCode.performClick()
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun sendCodeStartsCountdownThatResumesOnReopen() {
        ok("""{"retCode":200,"retMsg":"验证码已发送"}""")
        val page = open()
        page.binding.tvSendCode.performClick()
        // takeRequest blocks until the request arrives, so this line also waits for the click's
        // network call.
        assertEquals("""{"phone":"13800138000"}""", server.takeRequest().body.readUtf8())
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码已发送" }
        assertTrue(page.binding.tvSendCode.isRunning)
        assertFalse(page.binding.tvSendCode.isEnabled)
        // The countdown starts at 60s. Three seconds of simulated time later it reads 57s, one
        // step per second.
        assertEquals("60s", page.binding.tvSendCode.text.toString())
        idle(3000)
        assertEquals("57s", page.binding.tvSendCode.text.toString())

        // The page is closed and reopened. The new page still shows the countdown running, so the
        // countdown state outlives the fragment.
        page.binding.ivBack.performClick()
        idle()
        assertTrue(logins().isEmpty())
        val again = open()
        assertTrue(again.binding.tvSendCode.isRunning)
        assertFalse(again.binding.tvSendCode.isEnabled)
    }

    @Test
    fun loginNeedsTheAgreement() {
        val page = open()
        page.binding.etCode.setText("123456")
        page.binding.tvLogin.performClick()
        assertEquals("请勾选同意隐私政策", ShadowToast.getTextOfLatestToast())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun loginStoresTheUserAndLaterRequestsCarryItsToken() {
        ok("""{"retCode":200,"retMsg":"登录成功","token":"tk-42"}""")
        val page = open()
        page.binding.etCode.setText("123456")
        // The agreement box must be ticked, or the login is refused as in loginNeedsTheAgreement.
        page.binding.cbAgree.isChecked = true
        page.binding.tvLogin.performClick()
        assertEquals("""{"phone":"13800138000","smsCode":"123456"}""", server.takeRequest().body.readUtf8())
        // After a successful login the page closes itself.
        waitFor { logins().isEmpty() }
        assertEquals("tk-42", UserRepository.getUserInfo()!!.token)
        // The user is also written to the "user" preference. The later request finds the token
        // there once the in-memory user is cleared.
        assertTrue(SpHelper.getInstance().getProperty("user", "").contains("tk-42"))

        // A later request, with the user read back from the preference.
        UserRepository.setUserInfo(null)
        ok("""{"retCode":200,"retMsg":"ok"}""")
        open().binding.tvSendCode.performClick()
        val request = server.takeRequest()
        // This request carries the token as Authorization, along with tb-type and a request id.
        assertEquals("tk-42", request.getHeader("Authorization"))
        assertEquals("app", request.getHeader("tb-type"))
        assertNotNull(request.getHeader("tb-req-id"))
    }

    @Test
    fun serverErrorClosesLoadingAndShowsItsMessage() {
        // The 300 ms header delay keeps the request pending long enough for idle to catch the
        // loading dialog.
        server.enqueue(MockResponse().setResponseCode(500).setHeadersDelay(300, java.util.concurrent.TimeUnit.MILLISECONDS))
        val page = open()
        page.binding.tvSendCode.performClick()
        idle()
        assertNotNull(page.childFragmentManager.findFragmentByTag("loading"))
        waitFor { ShadowToast.getTextOfLatestToast() == "HTTP 500 Server Error" }
        idle()
        assertNull(page.childFragmentManager.findFragmentByTag("loading"))
        // A failed send leaves the countdown stopped.
        assertFalse(page.binding.tvSendCode.isRunning)
    }

    @Test
    fun unauthorizedInTheBackgroundOpensLoginOnce() {
        // The activity is paused, has its state saved and is stopped, so the 401 answers arrive
        // while it is in the background.
        controller.pause().saveInstanceState(Bundle()).stop()
        repeat(3) { server.enqueue(MockResponse().setResponseCode(401)) }
        // Three 401 answers in a row, each failing its blocking call. runCatching swallows the
        // errors.
        repeat(3) { runCatching { RetrofitClient.getApi().sendSms(JsonObject()).toBlocking().first() } }
        idle()
        controller.restart().resume()
        idle()
        // After the activity resumes, exactly one LoginFragment exists and it is on top, even
        // though three 401 answers came in.
        assertEquals(1, logins().size)
        assertTrue(activity.topFragment is LoginFragment)
    }

    @Test
    fun loggingSavesOneEntryPerRequest() {
        NetworkHelper.enabled = true
        // Called again after logging is enabled, so the client that gets rebuilt is created with
        // logging on.
        pointApiAt(server)
        ok("""{"retCode":200,"retMsg":"ok"}""")
        ok("""{"retCode":200,"retMsg":"ok"}""")
        val page = open()
        page.binding.tvSendCode.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "ok" }
        val entries = HttpLogStore.getInstance().get(server.url("/sms/send").toString())
        // One entry for the one request, looked up by the request's full URL.
        assertEquals(1, entries.size)
        val entry = entries[0]
        assertTrue(entry.requestLine, entry.requestLine.startsWith("POST"))
        assertTrue(entry.requestHeaders, entry.requestHeaders.contains("Content-Type: application/json"))
        assertTrue(entry.requestHeaders.contains("tb-type: app"))
        assertTrue(entry.requestBody, entry.requestBody.contains("13800138000"))
        assertTrue(entry.responseStatus, entry.responseStatus.startsWith("<-- 200"))
        assertEquals("""{"retCode":200,"retMsg":"ok"}""", entry.responseBody)
        RetrofitClient.getApi().sendSms(JsonObject()).toBlocking().first()
        // A second call to the same URL adds a second entry, so entries pile up per URL.
        assertEquals(2, HttpLogStore.getInstance().get(server.url("/sms/send").toString()).size)
    }

    companion object {
        /** Points the API at a server and drops the service RetrofitClient built before. */
        fun pointApiAt(server: MockWebServer) {
            ApiService.config().baseUrl = server.url("/").toString()
            // The field is static, because the reflective set uses a null receiver. Clearing it
            // makes RetrofitClient build a new instance for the new base URL.
            RetrofitClient::class.java.getDeclaredField("retrofit").apply { isAccessible = true }.set(null, null)
        }

        /**
         * Drains the main-looper work due within ms of simulated time, 500 by default.
         */
        fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

        fun waitFor(condition: () -> Boolean) {
            // Gives up after five seconds of real time. Network answers come on other threads, and
            // simulated time does not speed them up.
            val end = System.currentTimeMillis() + 5000
            while (!condition()) {
                check(System.currentTimeMillis() < end) { "timed out" }
                Thread.sleep(10)
                // Each turn runs the tasks those threads posted to the main looper, so a condition
                // on a toast or a fragment can become true.
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
    }
}
