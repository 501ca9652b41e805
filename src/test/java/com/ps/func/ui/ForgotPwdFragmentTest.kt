/*
 * Robolectric tests of ForgotPwdFragment against two local servers. A MockWebServer answers the
 * API calls, and a GreenMail SMTP server receives the verification mail. setUp starts both servers
 * before the activity exists, points the API and CodeUtils at them and clears the stored user.
 * tearDown stops both servers. The tests read the code out of the received mail, submit it with
 * passwords, and check both the refusals that happen before any request and the reset request
 * itself.
 */
package com.ps.func.ui

import android.os.Bundle
import com.icegreen.greenmail.util.GreenMail
import com.icegreen.greenmail.util.ServerSetupTest
import com.ps.func.R
import com.ps.func.ui.LoginFragmentTest.Companion.idle
import com.ps.func.ui.LoginFragmentTest.Companion.pointApiAt
import com.ps.func.ui.LoginFragmentTest.Companion.waitFor
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import repository.UserRepository
import s1.CodeUtils
import util.ActivityHolder

@RunWith(RobolectricTestRunner::class)
class ForgotPwdFragmentTest {
    private val server = MockWebServer()
    /**
     * A dynamic port keeps the SMTP server off a fixed port, so runs do not collide.
     */
    private val mail = GreenMail(ServerSetupTest.SMTP.dynamicPort())
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        server.start()
        pointApiAt(server)
        mail.start()
        // CodeUtils sends to this port, so its mail lands in the local server.
        CodeUtils.smtpPort = mail.smtp.port
        // Each test starts with no stored user.
        UserRepository.setUserInfo(null)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        mail.stop()
        server.shutdown()
    }

    private fun open(email: String = "user@example.com"): ForgotPwdFragment {
        ForgotPwdFragment.start(ActivityHolder.getTopFragment(), Bundle().apply { putString("email", email) })
        idle()
        // last picks the page just started, the newest ForgotPwdFragment in the manager.
        return activity.supportFragmentManager.fragments.filterIsInstance<ForgotPwdFragment>().last()
    }

    /** Sends the code and reads it from the mail that arrives. */
    private fun sendCode(page: ForgotPwdFragment): String {
        page.binding.h.performClick()
        // Waits in real time. The mail is sent off the main looper, and only the toast shows that
        // the send finished.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码发送成功，请注意查收" }
        // The first run of four digits in the mail body is taken as the code.
        return Regex("\\d{4}").find(mail.receivedMessages.last().content as String)!!.value
    }

    private fun submit(page: ForgotPwdFragment, code: String, pwd: String, again: String = pwd) {
        page.binding.e.setText(code)
        page.binding.c.setText(pwd)
        page.binding.d.setText(again)
        page.binding.a.performClick()
        // 600 ms of simulated time lets the checks and any posted results run before the toast is
        // read.
        idle(600)
    }

    @Test
    fun invalidAddressIsRefused() {
        // An address that fails the e-mail check gets a toast, and no mail is sent.
        open("user-at-example").binding.h.performClick()
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast())
        assertEquals(0, mail.receivedMessages.size)
    }

    @Test
    fun sendCodeMailsFourDigitsAndStartsCountdown() {
        val page = open()
        val code = sendCode(page)
        val message = mail.receivedMessages.single()
        assertEquals("user@example.com", message.allRecipients.single().toString())
        assertEquals(activity.getString(R.string.a), message.subject)
        assertTrue(Regex("您的验证码是：\\d{4}，.*").matches((message.content as String).trim()))
        assertEquals(4, code.length)
        assertTrue(page.binding.h.isRunning)
    }

    @Test
    fun badInputIsRefusedWithoutARequest() {
        val page = open()
        val code = sendCode(page)
        submit(page, code, "12345")
        assertEquals("请输入不少于6位密码", ShadowToast.getTextOfLatestToast())
        submit(page, code, "123456", "654321")
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        // The wrong code is the right one plus one, wrapped at 10000 and padded to four digits.
        // For example, 0412 becomes 0413 and 9999 becomes 0000.
        submit(page, "%04d".format((code.toInt() + 1) % 10000), "123456")
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast())
        // All three refusals happen locally, and the server never saw a request.
        assertEquals(0, server.requestCount)
    }

    @Test
    fun rightCodeResetsThePasswordAndOpensLogin() {
        server.enqueue(MockResponse().setBody("""{"retCode":200,"retMsg":"ok"}"""))
        val page = open()
        submit(page, sendCode(page), "abcdef")
        val request = server.takeRequest()
        assertEquals("/user/resetPassword", request.path)
        // The address travels in the phone field of the reset body, together with the new
        // password.
        assertEquals("""{"phone":"user@example.com","pwd":"abcdef"}""", request.body.readUtf8())
        // On success a LoginFragment is opened and the ForgotPwdFragment is removed, which the
        // check below confirms once the looper is drained.
        waitFor { activity.supportFragmentManager.fragments.any { it is LoginFragment } }
        idle()
        assertTrue(activity.supportFragmentManager.fragments.none { it is ForgotPwdFragment })
    }

    @Test
    fun failedRequestShowsItsMessage() {
        server.enqueue(MockResponse().setResponseCode(500))
        val page = open()
        submit(page, sendCode(page), "abcdef")
        // For a 500 answer, the toast shows the HTTP error's message text.
        waitFor { ShadowToast.getTextOfLatestToast() == "HTTP 500 Server Error" }
        idle()
        // After the failure, the loading dialog tagged "loading" is gone.
        assertNull(activity.supportFragmentManager.findFragmentByTag("loading"))
    }
}
