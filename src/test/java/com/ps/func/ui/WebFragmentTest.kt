/*
 * Robolectric tests that open WebFragment on top of a started MainActivity and act on its WebView
 * through the WebView shadow. They cover the toolbar title and loaded url, in-page back versus
 * closing the page, a download saved to the public Downloads folder, and a captured video handed
 * back to a file chooser callback. Each step advances the main looper with idle(), and work that
 * completes off the main thread is polled with waitFor. Dialogs the page raises are
 * FaceConfirmDialog children of the page, answered one at a time through answer().
 */
package com.ps.func.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.webkit.ValueCallback
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.children
import com.ps.base.dialog.FaceConfirmDialog
import com.ps.func.R
import helper.SpHelper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ui.state.AltAnimState
import util.ActivityHolder
import java.io.File
import java.time.Duration

/** WebFragment opened the way AgreementDialog (2 args) and LoginFragment (with AltAnimState) open it. */
@RunWith(RobolectricTestRunner::class)
class WebFragmentTest {
    /**
     * Set in startMain before every test, so each test gets a fresh MainActivity.
     */
    private lateinit var activity: MainActivity
    /**
     * Shut down after every test by stopServer, including tests that never enqueue a response.
     */
    private val server = MockWebServer()
    /**
     * Reads topFragment on each access, so after the page closes this cast fails; the tests then
     * check activity.topFragment directly instead.
     */
    private val page get() = activity.topFragment as WebFragment
    private val web get() = page.binding.webView

    @Before
    fun startMain() {
        // Written before setup() so the stored flag is already in place when MainActivity starts.
        SpHelper.getInstance().putBoolean("agreement", true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Runs queued main-looper tasks and any delayed ones falling due within the next 500 ms of
     * looper time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun open(vararg anim: AltAnimState) {
        // The title and url the fragment reads from its arguments; the first test expects both
        // back unchanged in the toolbar and the WebView.
        val bundle = bundleOf("key_web_title" to "用户协议", "keyWebUrl" to "https://app.example/agreement")
        // No argument uses the two-argument start; otherwise only the first AltAnimState is passed
        // and any others are ignored.
        if (anim.isEmpty()) WebFragment.start(ActivityHolder.getTopFragment(), bundle)
        else WebFragment.start(ActivityHolder.getTopFragment(), bundle, anim[0])
        idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 rounds of a 50 ms real sleep plus a looper advance, so roughly 5 s of wall
        // time before failing.
        repeat(100) { if (condition()) return; Thread.sleep(50); idle() }
        throw AssertionError("timed out")
    }

    private fun answer() {
        // Picks the newest dialog; last() throws NoSuchElementException when none is open.
        page.childFragmentManager.fragments.filterIsInstance<FaceConfirmDialog>().last()
            .requireView().findViewById<View>(com.ps.base.R.id.l).performClick()
        idle()
    }

    @Test
    fun showsTitleLoadsUrlAndGoesBackInPageThenCloses() {
        open(AltAnimState())
        val toolbar = page.requireView().findViewById<Toolbar>(R.id.toolbar)
        assertEquals("用户协议", toolbar.title)
        assertEquals("https://app.example/agreement", shadowOf(web).lastLoadedUrl)
        // While the WebView reports history, both the back key and the toolbar navigation button
        // go back in the page, giving two goBack calls and leaving the page open.
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed(); idle()
        toolbar.children.filterIsInstance<ImageButton>().single().performClick(); idle()
        assertEquals(2, shadowOf(web).goBackInvocations)
        shadowOf(web).setCanGoBack(false)
        // With no history left, the back key closes the page and MainFragment is on top again.
        activity.onBackPressed(); idle()
        assertTrue(activity.topFragment is MainFragment)

        open()
        // When opened without an AltAnimState, the page shows back_layout, and clicking it closes
        // the page.
        val close = page.requireView().findViewById<View>(R.id.back_layout)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick(); idle()
        assertTrue(activity.topFragment is MainFragment)
    }

    @Test
    fun downloadLandsInDownloadsAndItsPathIsCopied() {
        open()
        server.enqueue(MockResponse().setBody("hello"))
        // Granted on the shadow application before the download begins.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Arguments are url, user agent, content disposition, mime type and length; the saved name
        // terms.txt is the last segment of the url path.
        shadowOf(web).downloadListener.onDownloadStart(server.url("/files/terms.txt").toString(), "", null, null, 0)
        idle()
        answer() // consent
        // The save runs off the main thread, so the test waits for the dialog that reports the
        // saved path.
        waitFor { page.childFragmentManager.fragments.any { it is FaceConfirmDialog && it.message.startsWith("文件目录地址") } }
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "terms.txt")
        assertEquals("hello", file.readText())
        answer() // 复制地址
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(file.absolutePath, clip.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
        // An inline gif is reported as a failed save.
        shadowOf(web).downloadListener.onDownloadStart("data:image/gif;base64,R0lGODlhAQABAAAAACw=", "", null, null, 0)
        idle()
        // Two dialogs are answered in turn before the failure toast appears.
        answer(); answer()
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun capturedVideoIsHandedToThePage() {
        open()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val answers = mutableListOf<Array<Uri>?>()
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answers.add(it) }, fileChooserParams("video/*"))
        idle()
        answer() // consent
        // The page starts the camera for a result after consent; this takes that outgoing intent.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.action)
        // The camera app saved to the output uri and sent back a result with no data string.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent())
        idle()
        // The page passes back exactly one uri, the same one it gave the camera as EXTRA_OUTPUT,
        // since the returned Intent carries no data.
        assertEquals(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT), answers.single()!!.single())
    }
}
