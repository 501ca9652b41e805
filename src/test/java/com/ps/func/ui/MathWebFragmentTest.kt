/*
 * Robolectric tests of MathWebFragment shown as the first tab of MainFragment. They cover page
 * loading, popups and back, downloads by long press, link and blob URL, the file chooser with its
 * camera and gallery choices, permission denial, app links and SSL errors. Before each test the
 * FileProvider root cache is cleared and external storage is placed at the Downloads folder's
 * parent. The activity then starts with the agreement stored, and the visible MathWebFragment is
 * picked. Most flows pass one or two FaceConfirmDialogs and a permission check before any work
 * starts. The helpers answer the dialog on top, grant or deny permissions, reply to started
 * activities and collect the file chooser's answers.
 */
package com.ps.func.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.*
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.net.Uri
import android.os.*
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.*
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ps.base.dialog.FaceConfirmDialog
import helper.SpHelper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import web.WebJsInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** What a page's file input asking for this type hands to onShowFileChooser. */
internal fun fileChooserParams(accept: String) = object : WebChromeClient.FileChooserParams() {
    // Only the mode and the accept type carry anything. The other members return null, false or an
    // empty Intent.
    override fun getMode() = MODE_OPEN
    override fun getAcceptTypes() = arrayOf(accept)
    override fun isCaptureEnabled() = false
    override fun getTitle(): CharSequence? = null
    override fun getFilenameHint(): String? = null
    override fun createIntent() = Intent()
}

/** MathWebFragment as MainFragment shows it (first tab), through the helpers it hands work to. */
@RunWith(RobolectricTestRunner::class)
class MathWebFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var page: MathWebFragment
    private val server = MockWebServer()
    /**
     * Holds the file chooser's answers in order. A null entry means the fragment answered with
     * null.
     */
    private val answers = mutableListOf<List<Uri>?>()
    /**
     * A getter, so it always reads the binding of the page the current test picked.
     */
    private val web get() = page.binding.webview

    @Before
    fun startMainFragment() {
        // FileProvider caches its roots statically; each test has its own storage directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        // As on a device, the public folders (Download) lie inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(downloads().parentFile!!.toPath())
        // Stored before the activity is built, so it opens straight to MainFragment.
        SpHelper.getInstance().putBoolean("agreement", true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        // The other tabs' MathWebFragments exist too but are hidden, so isVisible picks the shown
        // one.
        page = main.childFragmentManager.fragments.filterIsInstance<MathWebFragment>().first { it.isVisible }
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * The public Downloads folder under the external storage set in startMainFragment.
     */
    private fun downloads() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    private fun grant(vararg p: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*p)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    /**
     * nextStartedActivity removes what it returns, so each call yields only the activities started
     * since the previous call.
     */
    private fun started() = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
    private fun confirmDialogs() = page.childFragmentManager.fragments.filterIsInstance<FaceConfirmDialog>()

    /** Presses "ok" (R.id.l) or the other choice (R.id.e) of the confirm/consent dialog on top. */
    private fun answer(ok: Boolean = true) {
        confirmDialogs().last().requireView().findViewById<View>(if (ok) com.ps.base.R.id.l else com.ps.base.R.id.e).performClick()
        idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Up to 100 turns, each a 50 ms real sleep plus half a second of simulated time, before
        // failing.
        repeat(100) { if (condition()) return; Thread.sleep(50); idle() }
        fail("timed out")
    }

    /**
     * The result dialog is recognised by the start of its message. It appears once a save has
     * finished.
     */
    private fun waitForResultDialog() = waitFor { confirmDialogs().any { it.message.startsWith("文件目录地址") } }

    /**
     * Calls the download listener directly, with an empty mime type and zero length.
     */
    private fun download(url: String) = shadowOf(web).downloadListener.onDownloadStart(url, "", null, null, 0).also { idle() }

    private fun deny() {
        val request = shadowOf(activity).lastRequestedPermission
        // Answers the last permission request with every requested permission denied.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PERMISSION_DENIED })
        idle()
    }

    /** The page asks for a file of this type; the consent dialog is agreed to. */
    private fun chooser(accept: String) {
        // The callback stores the answer as a list, or null when the fragment passes null.
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answers.add(it?.toList()) }, fileChooserParams(accept))
        idle()
        answer()
    }

    private fun choose(button: WhichButton) {
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(button).performClick()
        idle()
    }

    private fun reply(action: String, resultCode: Int, data: Intent?) {
        // Takes the next activity started for result and checks its action before sending it the
        // result, so each reply also shows which flow ran.
        val intent = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(action, intent.action)
        shadowOf(activity).receiveResult(intent, resultCode, data)
        idle()
    }

    @Test
    fun loadsThePageUrl() {
        assertEquals("https://www.desmos.com/calculator?lang=zh-CN", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun popupStacksOnTopAndBackUnwindsIt() {
        // The message carries a WebViewTransport, which the client must fill with the new WebView
        // before it returns true.
        val msg = Message.obtain(Handler(Looper.getMainLooper())) {}.apply { obj = web.WebViewTransport() }
        assertTrue(shadowOf(web).webChromeClient.onCreateWindow(web, false, true, msg))
        // The popup is added as the second child of the container, above the base page.
        val popup = page.binding.container.getChildAt(1) as WebView
        assertSame(popup, (msg.obj as WebView.WebViewTransport).webView)
        shadowOf(popup).downloadListener.onDownloadStart("https://www.desmos.com/a.png", "", null, null, 0); idle()
        // A download in the popup raises the same confirm dialog as one in the base page. Here the
        // dialog is declined.
        assertEquals(1, confirmDialogs().size)
        answer(ok = false)

        shadowOf(popup).setCanGoBack(true)
        // Back goes back in the popup's history first. Next it closes and destroys the popup, and
        // only then does it go back in the base page.
        activity.onBackPressed()
        assertEquals(1, shadowOf(popup).goBackInvocations)
        shadowOf(popup).setCanGoBack(false)
        activity.onBackPressed()
        assertEquals(1, page.binding.container.childCount)
        assertTrue(shadowOf(popup).wasDestroyCalled())
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
        // The base page's own window.close() leaves it in place.
        shadowOf(web).webChromeClient.onCloseWindow(web)
        assertSame(web, page.binding.container.getChildAt(0))
        assertFalse(shadowOf(web).wasDestroyCalled())
    }

    @Test
    fun longPressedImageIsDownloadedAfterConfirmConsentAndGrant() {
        server.enqueue(MockResponse().setBody("img"))
        // The hit-test result makes the long press see an image at the server's /a.png.
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url("/a.png").toString()))
        shadowOf(web).onLongClickListener.onLongClick(web)
        idle()
        assertEquals(View.GONE, confirmDialogs().last().requireView().findViewById<View>(com.ps.base.R.id.n).visibility)
        answer() // 是否要保存图片?
        // The permission is granted before the consent is answered, so no permission request comes
        // between them.
        grant(READ_MEDIA_IMAGES)
        answer() // consent
        waitForResultDialog()
        // The file was fetched from the path the hit-test result named.
        assertEquals("/a.png", server.takeRequest().path)
        answer(ok = false) // opens the folder
        // Declining opens the folder, and exactly one activity was started, pointed at a content
        // URI.
        val open = started().single()
        assertEquals(Intent.ACTION_GET_CONTENT, open.action)
        assertEquals("content", open.data!!.scheme)
    }

    @Test
    fun httpDownloadLandsInDownloadsAndItsPathIsCopied() {
        server.enqueue(MockResponse().setBody("hello"))
        grant(READ_MEDIA_IMAGES)
        // An HTTP download is saved in Downloads under its last path segment, report.txt here.
        download(server.url("/files/report.txt").toString())
        answer()
        waitForResultDialog()
        val file = File(downloads(), "report.txt")
        assertEquals("hello", file.readText())
        answer() // 复制地址
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Copying puts the saved file's absolute path on the clipboard.
        assertEquals(file.absolutePath, clip.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪切板", toast())
    }

    @Test
    fun failedDownloadSaysSo() {
        // A 404 ends the download with a failure toast instead of the result dialog.
        server.enqueue(MockResponse().setResponseCode(404))
        grant(READ_MEDIA_IMAGES)
        download(server.url("/missing.txt").toString())
        answer()
        waitFor { toast() == "文件下载失败" }
    }

    @Test
    fun blobUrlRunsTheBridgeScriptAndTheDataUrlComingBackIsSaved() {
        val gallery = ByteArrayOutputStream()
        // The gallery insert is expected to get id 1 from the shadow resolver. Its output stream
        // is captured so the written bytes can be checked.
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery)
        grant(READ_MEDIA_IMAGES)
        download("blob:https://www.desmos.com/1234")
        answer()
        // A blob URL is not fetched directly. The WebView is made to load the read script, which
        // hands a data URL back through the Android bridge.
        assertEquals(WebJsInterface.buildBlobReadScript("blob:https://www.desmos.com/1234"), shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("Android") as WebJsInterface).getBase64FromBlobData(
            "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")
        // The data URL has come back, and two consents follow: one for the download and one for
        // saving the image.
        idle()
        answer() // consent for the download
        answer() // consent for saving the image
        assertEquals("图片保存成功,请前往相册查看", toast())
        // Bytes 1 to 3 of any PNG file read PNG, which shows the decoded image reached the gallery
        // stream.
        assertEquals("PNG", String(gallery.toByteArray(), 1, 3))
        // A gif data URL and bytes that are no image are reported as failed saves.
        for (data in listOf("data:image/gif;base64,R0lGODlhAQABAAAAACw=", "data:image/png;base64,aGVsbG8=")) {
            (shadowOf(web).getJavascriptInterface("Android") as WebJsInterface).getBase64FromBlobData(data)
            idle()
            answer(); answer()
            assertEquals("保存失败", toast())
        }
    }

    @Test
    fun deniedPermissionWarnsAndNeverOpensSettings() {
        for (never in listOf(false, true)) {
            // never stands for the case where no rationale may be shown. Only in that case is the
            // settings activity started and the manual-grant toast shown.
            shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(READ_MEDIA_IMAGES, !never)
            download("https://www.desmos.com/a.png")
            answer()
            deny()
            assertEquals(never, started().any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS })
            assertEquals(if (never) "被永久拒绝授权，请手动授予权限" else "获取权限失败,可能会影响您的使用", toast())
        }
    }

    @Test
    fun fileChooserAnswersWithDocumentPhotoGalleryPickAndVideo() {
        grant(READ_MEDIA_IMAGES, CAMERA)
        val doc = Uri.parse("content://docs/1")
        val picked = Uri.parse("content://media/external/images/media/7")
        // Any file type opens the document picker directly.
        chooser("*/*")
        reply(Intent.ACTION_GET_CONTENT, RESULT_OK, Intent().setData(doc))
        chooser("image/*")
        // For images a choice dialog appears. Its positive button takes a photo and its negative
        // button picks from the gallery.
        choose(WhichButton.POSITIVE) // 拍照
        reply(MediaStore.ACTION_IMAGE_CAPTURE, RESULT_OK, null)
        chooser("image/*")
        choose(WhichButton.NEGATIVE) // 图库
        reply(Intent.ACTION_PICK, RESULT_OK, Intent().setData(picked))
        chooser("video/*")
        // For video the capture starts without any choice.
        reply(MediaStore.ACTION_VIDEO_CAPTURE, RESULT_OK, null)
        chooser("video/*")
        // A result intent with no data is answered with the same fixed video file as a null
        // intent, which answers[4] equal to answers[3] checks.
        reply(MediaStore.ACTION_VIDEO_CAPTURE, RESULT_OK, Intent()) // a result with no data string
        assertEquals(listOf(doc), answers[0])
        // A taken photo is answered with the app's own file under Documents, not with anything
        // from the result.
        assertTrue(answers[1]!!.single().path!!.endsWith("Documents/web_upload.png"))
        assertEquals(listOf(picked), answers[2])
        assertTrue(answers[3]!!.single().path!!.endsWith("Documents/web_upload_video.mp4"))
        assertEquals(answers[3], answers[4])
    }

    @Test
    fun fileChooserAnswersNullOnCancelBackAndDenial() {
        grant(READ_MEDIA_IMAGES, CAMERA)
        chooser("*/*")
        reply(Intent.ACTION_GET_CONTENT, RESULT_CANCELED, null)
        chooser("image/*")
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // Backing out of the choice dialog dismisses it, and the chooser is answered with null.
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
        // With CAMERA withdrawn, the image chooser asks for it, and denying the request answers
        // null.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA)
        chooser("image/*")
        deny()
        // Three nulls, one each for cancel, back and denial, so each of these ends the chooser
        // exactly once.
        assertEquals(listOf<List<Uri>?>(null, null, null), answers)
    }

    @Test
    fun appLinksGoToOtherAppsAndSslErrorsCancel() {
        val client = shadowOf(web).webViewClient
        // A non-web scheme is handed to another app instead of loading in the WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"))
        assertEquals(Uri.parse("weixin://dl/business/?t=abc"), started().single().data)
        assertTrue(client.shouldOverrideUrlLoading(web, "https://play.google.com/store/apps/details?id=x"))
        // App store links also leave the WebView, opened with their web URL.
        assertEquals("play.google.com", started().single().data!!.host)
        // Ordinary site pages load in place.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.desmos.com/3d"))
        var cancelled = false
        // The client cancels on an SSL error, so the page does not go on loading.
        client.onReceivedSslError(web, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, null)
        assertTrue(cancelled)
    }
}
