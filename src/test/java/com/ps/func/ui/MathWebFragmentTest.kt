package com.ps.func.ui

import android.Manifest
import android.app.Activity
import android.content.ClipboardManager
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.net.http.SslError
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.ps.base.dialog.FaceConfirmDialog
import helper.SpHelper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import web.WebJsInterface
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration

/** MathWebFragment as MainFragment shows it (first tab), with the paths it hands to its helpers. */
@RunWith(RobolectricTestRunner::class)
class MathWebFragmentTest {
    private lateinit var activity: MainActivity
    private lateinit var page: MathWebFragment
    private val server = MockWebServer()
    private val answers = mutableListOf<List<Uri>?>()
    private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="

    @Before
    fun startMainFragment() {
        // FileProvider keeps its roots in a static cache; each test has its own storage directory.
        FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        SpHelper.getInstance().putBoolean("agreement", true)
        // As on a device, the public folders (Download) lie inside the external storage.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile!!.toPath())
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val main = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        page = main.childFragmentManager.fragments.filterIsInstance<MathWebFragment>().first { it.isVisible }
    }

    @After
    fun stopServer() = server.shutdown()

    private val web get() = page.binding.webview
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    private fun grant(vararg permissions: String) = shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)

    /** Presses a button (ok = R.id.l, other = R.id.e) of the confirm/consent dialog on top. */
    private fun answer(ok: Boolean = true) {
        val dialog = page.childFragmentManager.fragments.filterIsInstance<FaceConfirmDialog>().last()
        dialog.requireView().findViewById<View>(if (ok) com.ps.base.R.id.l else com.ps.base.R.id.e).performClick()
        idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) { if (condition()) return; Thread.sleep(50); idle() }
        throw AssertionError("timed out")
    }

    private fun download(url: String) = shadowOf(web).downloadListener.onDownloadStart(url, "", null, null, 0).also { idle() }

    private fun chooser(accept: String) {
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf(accept)
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent(): Intent = Intent()
        }
        shadowOf(web).webChromeClient.onShowFileChooser(web, ValueCallback { answers.add(it?.toList()) }, params)
        idle()
    }

    private fun reply(action: String, resultCode: Int, data: Intent?) {
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(action, started.action)
        shadowOf(activity).receiveResult(started, resultCode, data)
        idle()
    }

    @Test
    fun loadsThePageUrl() {
        assertEquals("https://www.desmos.com/calculator?lang=zh-CN", shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun popupStacksOnTopAndBackUnwindsIt() {
        val msg = Message.obtain(Handler(Looper.getMainLooper())) {}
        msg.obj = web.WebViewTransport()
        assertTrue(shadowOf(web).webChromeClient.onCreateWindow(web, false, true, msg))
        val popup = page.binding.container.getChildAt(1) as WebView
        assertEquals(popup, (msg.obj as WebView.WebViewTransport).webView)

        shadowOf(popup).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(popup).goBackInvocations)
        shadowOf(popup).setCanGoBack(false)
        activity.onBackPressed()
        assertEquals(1, page.binding.container.childCount)
        assertTrue(shadowOf(popup).wasDestroyCalled())
        shadowOf(web).setCanGoBack(true)
        activity.onBackPressed()
        assertEquals(1, shadowOf(web).goBackInvocations)
    }

    @Test
    fun longPressedImageIsDownloadedAfterConfirmConsentAndGrant() {
        server.enqueue(MockResponse().setBody("img"))
        shadowOf(web).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, server.url("/a.png").toString()))
        shadowOf(web).onLongClickListener.onLongClick(web)
        idle()
        answer() // 是否要保存图片?
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        answer() // consent
        waitFor { page.childFragmentManager.fragments.any { it is FaceConfirmDialog && it.message.startsWith("文件目录地址") } }
        assertEquals("/a.png", server.takeRequest().path)
        answer(ok = false) // the other button opens the folder
        val open = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, open.action)
        assertEquals("content", open.data!!.scheme)
    }

    @Test
    fun httpDownloadLandsInDownloadsAndItsPathIsCopied() {
        server.enqueue(MockResponse().setBody("hello"))
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        download(server.url("/files/report.txt").toString())
        answer()
        waitFor { page.childFragmentManager.fragments.any { it is FaceConfirmDialog && it.message.startsWith("文件目录地址") } }
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "report.txt")
        assertEquals("hello", file.readText())
        answer() // 复制地址
        val clip = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(file.absolutePath, clip.primaryClip!!.getItemAt(0).text)
        assertEquals("已复制到剪切板", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedDownloadSaysSo() {
        server.enqueue(MockResponse().setResponseCode(404))
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        download(server.url("/missing.txt").toString())
        answer()
        waitFor { ShadowToast.getTextOfLatestToast() == "文件下载失败" }
    }

    @Test
    fun blobUrlRunsTheBridgeScriptAndTheDataUrlComingBackIsSaved() {
        val gallery = ByteArrayOutputStream()
        shadowOf(activity.contentResolver).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery) // the first insert
        grant(Manifest.permission.READ_MEDIA_IMAGES)
        download("blob:https://www.desmos.com/1234")
        answer()
        assertEquals(WebJsInterface.buildBlobReadScript("blob:https://www.desmos.com/1234"), shadowOf(web).lastLoadedUrl)
        (shadowOf(web).getJavascriptInterface("Android") as WebJsInterface).getBase64FromBlobData(png)
        idle()
        answer() // consent for the download
        answer() // consent for saving the image
        assertEquals("图片保存成功,请前往相册查看", ShadowToast.getTextOfLatestToast())
        assertEquals("PNG", String(gallery.toByteArray(), 1, 3))
    }

    @Test
    fun deniedPermissionWarnsAndNeverOpensSettings() {
        val pm = shadowOf(activity.packageManager)
        for (never in listOf(false, true)) {
            pm.setShouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES, !never)
            download("https://www.desmos.com/a.png")
            answer()
            val request = shadowOf(activity).lastRequestedPermission
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
            idle()
            val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.action }.toList()
            assertEquals(never, Settings.ACTION_APPLICATION_DETAILS_SETTINGS in started)
            assertEquals(if (never) "被永久拒绝授权，请手动授予权限" else "获取权限失败,可能会影响您的使用", ShadowToast.getTextOfLatestToast())
        }
    }

    @Test
    fun fileChooserAnswersWithDocumentAndVideo() {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val doc = Uri.parse("content://docs/1")
        chooser("*/*")
        answer()
        reply(Intent.ACTION_GET_CONTENT, Activity.RESULT_OK, Intent().setData(doc))
        chooser("video/*")
        answer()
        reply(MediaStore.ACTION_VIDEO_CAPTURE, Activity.RESULT_OK, null)
        assertEquals(listOf(doc), answers[0])
        assertTrue(answers[1]!!.single().toString().endsWith("web_upload_video.mp4"))
    }

    @Test
    fun fileChooserOffersCameraAndGallery() {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        val picked = Uri.parse("content://media/external/images/media/7")
        chooser("image/*")
        answer()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.POSITIVE).performClick()
        idle()
        reply(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK, null)
        chooser("image/*")
        answer()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(WhichButton.NEGATIVE).performClick()
        idle()
        reply(Intent.ACTION_PICK, Activity.RESULT_OK, Intent().setData(picked))
        assertTrue(answers[0]!!.single().toString().endsWith("web_upload.png"))
        assertEquals(listOf(picked), answers[1])
    }

    @Test
    fun fileChooserAnswersNullOnCancelDenialAndBack() {
        grant(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        chooser("*/*")
        answer()
        reply(Intent.ACTION_GET_CONTENT, Activity.RESULT_CANCELED, null)
        chooser("image/*")
        answer()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        dialog.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertFalse(dialog.isShowing)
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA)
        chooser("image/*")
        answer()
        val request = shadowOf(activity).lastRequestedPermission
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        assertEquals(listOf<List<Uri>?>(null, null, null), answers)
    }

    @Test
    fun appLinksGoToOtherAppsAndSslErrorsCancel() {
        val client = shadowOf(web).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://dl/business/?t=abc"))
        assertEquals(Uri.parse("weixin://dl/business/?t=abc"), shadowOf(activity).nextStartedActivity.data)
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.desmos.com/3d"))
        var cancelled = false
        client.onReceivedSslError(web, object : SslErrorHandler() {
            override fun cancel() { cancelled = true }
        }, null as SslError?)
        assertTrue(cancelled)
    }
}
