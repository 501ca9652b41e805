/*
 * Hosts a WebView page loaded from a URL argument and bridges it to Android features: file
 * downloads, image saving, file upload and script-opened popup windows. Popups are stacked as
 * extra WebViews in the container, and the webView field tracks the newest one so back presses act
 * on it first. Downloads and uploads first pass through requestPermissions and a permission
 * listener, which call back into saveUrl, openDocumentPicker, takePhoto, pickMedia or recordVideo.
 * A single pending filePathCallback links the page's chooser request to onActivityResult, which
 * answers it and then clears it.
 */
package com.ps.func.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Message
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.core.view.allViews

import com.ps.base.basic.BaseFragment
import com.ps.base.viewmodel.WebViewModel
import com.ps.func.R
import com.ps.func.databinding.FragmentMathWebBinding

import callback.OnAgreementListener

import util.LoadingDialogHelper
import util.ToastUtil

import permission.PermissionRequester

import web.FileDownloadTask
import web.UrlSchemeHelper
import web.WebJsInterface

import storage.FileUriUtil
import helper.SpHelper

import java.io.File

class MathWebFragment(url: String? = null) :
    BaseFragment<FragmentMathWebBinding, WebViewModel>() {
    // The URL travels in the arguments, so a fragment the system re-creates (no-arg) keeps it.
    init { if (url != null) arguments = Bundle().apply { putString("url", url) } }
    /**
     * Read on every access from the arguments bundle; initView needs it non-null.
     */
    private val url: String? get() = arguments?.getString("url")

    override fun getLayoutId() = R.layout.fragment_math_web

    override fun getVariableId(): Int = 4

    override fun createViewModel(): WebViewModel = WebViewModel()

    /**
     * Fixed targets for camera and video capture under Documents on external storage, assigned in
     * onViewCreated; takePhoto and recordVideo need them set.
     */
    private var uploadImageFile: File? = null
    private var uploadVideoFile: File? = null

    /**
     * Request codes that onActivityResult uses to tell results apart; the four values must stay
     * distinct.
     */
    private val requestCodeVideoCapture = 101
    private val requestCodeImageCapture = 100
    private val requestCodePick = 10000
    private val requestCodeFileChooser = 102


    /**
     * The current WebView: the layout's webview after configureWebView runs in onViewCreated, then
     * each popup created by onCreateWindow, and the view below again when a popup is discarded.
     * onBackPressed reads it, so it must be set before the first back press.
     */
    private lateinit var webView: WebView

    /**
     * Loads the start URL, installs the long-press image prompt and exposes the JavaScript bridge
     * under the name Android; both branches load the same URL in the same way.
     */
    override fun initView() {
        if (url!!.contains("?")) {
            //带参数的首页
            binding.webview.loadUrl(url!!)
        } else {
            binding.webview.loadUrl(url!!)
        }
        // Only image hits prompt; returning false still lets the WebView run its own long-press
        // handling.
        binding.webview.setOnLongClickListener(View.OnLongClickListener { v ->
            val result = binding.webview.hitTestResult
            if (result.type == WebView.HitTestResult.IMAGE_TYPE || result.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showConfirmDialog(
                    "提示",
                    "是否要保存图片?",
                    "保存",
                    "取消",
                    false,
                    ImageSaveConfirmListener(this, result)
                )
            }
            false
        })
        val jsObject = WebJsInterface(requireContext())
        //获取Html页面的内容
        jsObject.setOnDataListener { content -> downloadFile(content!!, null, null) }
        binding.webview.addJavascriptInterface(jsObject, "Android")
    }

    override fun isStatusBarTransparent(): Boolean {
        return true
    }

    override fun isToolbarVisible(): Boolean {
        return false
    }

    override fun getStatusBarColor(): Int {
        return com.ps.base.R.color.status_bar
    }

    /**
     * Returns true when the press is consumed: history in the current view goes back first, then
     * an open popup is discarded, and only on the base view with no history does the base class
     * handle it and false is returned. Example: a popup with no history is discarded and the view
     * beneath becomes current.
     */
    override fun onBackPressed(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            if (webView != binding.webview) {
                discardWebView(webView)
            } else {
                super.onBackPressed()
                return false
            }
        }
        return true
    }

    /**
     * Two-stage flow: requestPermissions yields "ok" when the user agrees to the explanation, then
     * PermissionRequester asks the system and DownloadPermissionListener calls saveUrl once every
     * permission is granted. Any other result drops the download.
     */
    fun downloadFile(
        url: String,
        contentDisposition: String?,
        mimetype: String?
    ) {
        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), object : OnAgreementListener {
            override fun onResult(result: String) {
                if (result == "ok") {
                    PermissionRequester.with(requireContext())
                        .permission(Manifest.permission.READ_MEDIA_IMAGES)
                        .request(
                            DownloadPermissionListener(
                                this@MathWebFragment,
                                url,
                                contentDisposition,
                                mimetype
                            )
                        )
                }
            }
        })
    }

    /**
     * Blanks a popup and clears its history, removes it from the container and destroys it, then
     * makes the last view in the container current. Destroy comes last because a destroyed WebView
     * must not be used again; the cast requires that last view to be a WebView.
     */
    private fun discardWebView(webView: WebView) {
        webView.clearHistory()
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
        binding.container.removeView(webView)
        webView.destroy()
        this.webView = binding.container.allViews.last() as WebView
    }

    /**
     * Applies the shared settings and clients to the base view and to every popup, and makes the
     * configured view current. The later webViewClient assignment below replaces
     * SslTolerantWebViewClient, so only the anonymous client handles navigation and SSL errors.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView(webView: WebView) {
        this.webView = webView
        val webSettings = webView.settings
        webSettings.allowContentAccess = true
        webSettings.javaScriptEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.javaScriptCanOpenWindowsAutomatically = true // 允许js打开新窗口
        webSettings.allowFileAccess = true // 允许文件访问
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.setSupportZoom(false) // 不支持缩放功能
        webSettings.builtInZoomControls = false
        webSettings.useWideViewPort = true
        // With script windows allowed, multiple-window support makes window.open reach
        // onCreateWindow instead of loading in the same view.
        webSettings.setSupportMultipleWindows(true)
        webSettings.domStorageEnabled = true
        // 缓存相关，缓存模式
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        // getDir creates these app-private folders if they are missing.
        webSettings.setDatabasePath(requireContext().getDir("databases", Context.MODE_PRIVATE).path)
        webSettings.setGeolocationDatabasePath(requireContext().getDir("geolocation", Context.MODE_PRIVATE).path)
        webSettings.loadWithOverviewMode = true
        // Every download link, in any view, goes through downloadFile and its permission flow.
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> downloadFile(url, contentDisposition, mimetype) }
        webView.webViewClient = SslTolerantWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onCloseWindow(view: WebView?) {
                // A popup that calls window.close() is removed, and the view beneath becomes
                // current again. The base view stays, as a browser keeps a window that no script
                // opened.
                if (view != binding.webview) {
                    discardWebView(view!!)
                }
                super.onCloseWindow(view)
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                // 控制台消息直接消费，不输出日志
                consoleMessage!!.message()
                return true
            }

            @SuppressLint("SetJavaScriptEnabled")
            override fun onCreateWindow(
                view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message?
            ): Boolean {
                // Each popup gets its own full-size WebView stacked over the others, configured
                // before it is handed to the engine through the transport; sendToTarget lets the
                // new window's content load into it. Returning true reports that a window was
                // created.
                val newWebView = WebView(requireContext())
                newWebView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                configureWebView(newWebView)
                binding.container.addView(newWebView)
                if (resultMsg != null) {
                    val transport = resultMsg.obj as? WebView.WebViewTransport
                    transport?.webView = newWebView
                    resultMsg.sendToTarget()
                }
                return true
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    if (title!!.startsWith("http") || title.startsWith("亲戚")) {
                    } else if (title.startsWith("acmeapp")) {
                    }
                }
            }

            // Returning true claims the request, so the callback must be answered later;
            // showFileChooser stores it and the result, dialog and denial paths answer it.
            override fun onShowFileChooser(
                webView: WebView, filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: WebChromeClient.FileChooserParams
            ): Boolean {
                showFileChooser(filePathCallback, fileChooserParams)
                return true
            }
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Any certificate error cancels the load.
                handler?.cancel()
            }

            public override fun onPageStarted(
                webView: WebView,
                url: String,
                favIcon: Bitmap?
            ) {
                super.onPageStarted(webView, url, favIcon)
            }

            public override fun onPageFinished(
                webView: WebView,
                url: String,
            ) {
                super.onPageFinished(webView, url)
            }

            override fun onLoadResource(webView: WebView, url: String) {
                super.onLoadResource(webView, url)
            }

            // App schemes and external URLs leave the WebView through UrlSchemeHelper and are
            // consumed; anything else returns false and the view loads it itself.
            override fun shouldOverrideUrlLoading(
                webView: WebView,
                url: String
            ): Boolean {
                if (UrlSchemeHelper.isAppScheme(url)) {
                    UrlSchemeHelper.openAppScheme(activity, url)
                    return true
                } else if (UrlSchemeHelper.isExternalUrl(url)) {
                    UrlSchemeHelper.openExternalUrl(activity, url)
                    return true
                }
                return false
            }
        }
    }

    /**
     * Picks the save path by URL form: blob URLs are read by an injected script, data:image and
     * base64 strings are decoded locally after a permission prompt, and anything else is
     * downloaded to the public Downloads folder with a loading dialog shown meanwhile.
     */
    fun saveUrl(
        url: String,
        contentDisposition: String?,
        mimetype: String?
    ) {
        if (url.startsWith("blob")) {
            // The script is loaded into the base view, not into the current popup.
            binding.webview.loadUrl(WebJsInterface.buildBlobReadScript(url))
        } else if (url.startsWith("data:image") || url.startsWith("base64")) {
            saveBase64Image(url)
        } else {
            // The dialog is dismissed in the task callback on the UI thread, on success and on
            // failure alike.
            val loadingDialog = LoadingDialogHelper.show(fragmentManager)
            //生成下载存储文件
            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath +
                    File.separator +
                    fileName
            FileDownloadTask(object : OnAgreementListener {
                override fun onResult(path: String) {
                    activity?.runOnUiThread {
                        loadingDialog.dismiss()
                        // "error" is the task's failure marker; any other value is the saved
                        // file's path.
                        if ("error" == path) {
                            ToastUtil.show("文件下载失败")
                            return@runOnUiThread
                        }
                        showActionDialog(
                            "下载完成",
                            "文件目录地址：$path",
                            "复制地址",
                            false,
                            ClipboardCopyListener(this@MathWebFragment, path)
                        )
                    }
                }
            }).execute(url, downloadPath)
        }
    }

    /**
     * Configures the base WebView, which also makes it current, and fixes the upload targets.
     * Their folder is only created once the agreement flag stored in SpHelper is true.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureWebView(binding.webview)
        uploadImageFile = File(
            Environment.getExternalStorageDirectory(),
            "Documents/web_upload.png"
        )
        if (SpHelper.getInstance().getBoolean("agreement", false)) {
            if (!uploadImageFile!!.exists()) {
                // mkdir creates a single level, so this succeeds only when external storage exists
                // and Documents is the one missing folder.
                uploadImageFile!!.parentFile.mkdir()
            }
        }
        uploadVideoFile = File(
            Environment.getExternalStorageDirectory(),
            "Documents/web_upload_video.mp4"
        )
        if (SpHelper.getInstance().getBoolean("agreement", false)) {
            if (!uploadVideoFile!!.exists()) {
                uploadVideoFile!!.parentFile.mkdir()
            }
        }
    }

    /**
     * Clears the chrome client and JavaScript before destroying, so no callback or script reaches
     * the fragment as it goes away; only the base view is torn down by this method.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.webview.webChromeClient = null
        binding.webview.settings.javaScriptEnabled = false
        binding.webview.clearCache(true)
        binding.webview.clearHistory()
        binding.webview.removeAllViews()
        binding.webview.clearFormData()
        binding.webview.destroy()
    }

    /**
     * Opens a content chooser at the downloaded file's folder; returns silently when the folder is
     * missing or no app handles the intent.
     */
    internal fun openFileManager(path: String) {
        val file = File(path)
        val dir = file.parentFile
        if (!dir.exists()) {
            return
        }
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(FileUriUtil.getUri(requireContext(), dir), "file/*")
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Pending answer for a page's file input: set by showFileChooser, then answered with URIs or
     * null and cleared by the result handlers, the dialog's back key or a permission denial.
     * Keeping one at a time gives each request a single answer.
     */
    internal var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Single-URI alternative; the result handlers use it only when filePathCallback is null.
     */
    internal var uploadCallback: ValueCallback<Uri>? = null
    /**
     * URI of the video capture target; handleCaptureResult falls back to it when a video result
     * carries no data.
     */
    private var pendingUri: Uri? = null
    /**
     * Output URI of the last photo capture, the fallback for photo results without data.
     */
    private var cameraImageUri: Uri? = null

    /**
     * The picked item comes back under requestCodePick and goes to handlePickResult.
     */
    internal fun pickMedia(acceptType: String) {
        pendingUri = FileUriUtil.getUri(requireContext(), uploadImageFile)
        val intent = Intent(Intent.ACTION_PICK, null)
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, acceptType)
        startActivityForResult(intent, requestCodePick)
    }

    /**
     * Decoding waits for the user's "ok" on the permission prompt; Base64ImageSaveListener then
     * decodes and saves the bitmap.
     */
    private fun saveBase64Image(
        urlData: String
    ) {
        requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), Base64ImageSaveListener(urlData, this))
    }

    /**
     * Answers the chooser with one URI parsed from the result's data string, or null when
     * cancelled or empty, then clears it. Example: RESULT_OK with a data string gives an array
     * holding that single URI.
     */
    private fun handlePickResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == requestCodePick && filePathCallback != null) {
            val result = if (resultCode == Activity.RESULT_OK && data != null) data.dataString else null
            val uris = if (result != null) arrayOf(Uri.parse(result)) else null
            filePathCallback!!.onReceiveValue(uris)
            filePathCallback = null
        }
    }

    /**
     * Camera apps that write to EXTRA_OUTPUT may return no data, so a success without a data
     * string falls back to the URI given to the camera: cameraImageUri for photos, pendingUri for
     * video. Any non-OK result answers null, and the callback is cleared in every case.
     */
    private fun handleCaptureResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != requestCodeImageCapture && requestCode != requestCodeVideoCapture) {
            return
        }
        if (filePathCallback == null) return
        var result: Array<Uri>? = null
        if (resultCode == Activity.RESULT_OK) {
            val dataString = data?.dataString
            if (dataString == null) {
                result = if (requestCode == requestCodeImageCapture) {
                    arrayOf(cameraImageUri!!)
                } else {
                    arrayOf(pendingUri!!)
                }
            } else {
                result = arrayOf(Uri.parse(dataString))
            }
        }
        filePathCallback!!.onReceiveValue(result)
        filePathCallback = null
    }

    private fun showFileChooser(
        callback: ValueCallback<Array<Uri>>,
        fileChooserParams: WebChromeClient.FileChooserParams
    ) {
        if (filePathCallback != null) {
            filePathCallback!!.onReceiveValue(null)
            filePathCallback = null
        }
        filePathCallback = callback
        var acceptType = "*/*"
        if (fileChooserParams.acceptTypes != null && fileChooserParams.acceptTypes.isNotEmpty() && !TextUtils.isEmpty(
                fileChooserParams.acceptTypes[0]
            )
        ) {
            acceptType = fileChooserParams.acceptTypes[0]
        }
        val permissions: Array<String> = if (acceptType == "*/*") {
            arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            arrayOf(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        }
        requestPermissions(permissions,
            FileChooserPermissionCallback(permissions, this, acceptType)
        )
    }

    /**
     * The result shares requestCodePick with the gallery, so handlePickResult answers it; with no
     * activity attached nothing starts and the callback stays pending.
     */
    internal fun openDocumentPicker(acceptType: String) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = acceptType
        if (activity == null) {
            return
        }
        startActivityForResult(intent, requestCodePick)
    }

    /**
     * The output URI is stored before launching because handleCaptureResult needs it when the
     * camera returns no data.
     */
    internal fun takePhoto() {
        cameraImageUri = FileUriUtil.getUri(activity, uploadImageFile!!)
        launchImageCapture(cameraImageUri!!, requestCodeImageCapture)
    }

    /**
     * From Android N the output is a content URI, so the read grant is added; EXTRA_OUTPUT tells
     * the camera where to write.
     */
    private fun launchImageCapture(imageUri: Uri?, requestCode: Int) {
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        intent.putExtra(
            "android.intent.extras.CAMERA_FACING",
            0
        )
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(intent, requestCode)
    }

    /**
     * Video goes to the fixed upload video file; pendingUri keeps its URI for the no-data fallback
     * in handleCaptureResult.
     */
    internal fun recordVideo() {
        pendingUri = FileUriUtil.getUri(requireContext(), uploadVideoFile)
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, pendingUri)
        startActivityForResult(intent, requestCodeVideoCapture)
    }

    /**
     * Routes by request code; each branch prefers filePathCallback and otherwise gives
     * uploadCallback the result's data, or null when cancelled. Unknown codes, and results when no
     * callback waits, are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == requestCodePick) {
            if (uploadCallback == null && filePathCallback == null) {
                return
            }
            if (filePathCallback != null) {
                handlePickResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == requestCodeVideoCapture) {
            if (uploadCallback == null && filePathCallback == null) {
                return
            }
            if (filePathCallback != null) {
                handleCaptureResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == requestCodeImageCapture) {
            if (uploadCallback == null && filePathCallback == null) {
                return
            }
            if (filePathCallback != null) {
                handleCaptureResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        } else if (requestCode == requestCodeFileChooser) {
            if (uploadCallback == null && filePathCallback == null) {
                return
            }
            if (filePathCallback != null) {
                handlePickResult(requestCode, resultCode, intent)
            } else if (uploadCallback != null) {
                val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                uploadCallback!!.onReceiveValue(result)
                uploadCallback = null
            }
        }
    }
}
