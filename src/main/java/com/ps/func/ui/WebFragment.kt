/*
 * Hosts a web page in a WebView and connects the page's downloads and file-upload requests to
 * Android activities and storage. onViewCreated reads the URL and title from the arguments,
 * applies the settings and clients, and prepares the fixed upload files; initView then loads the
 * URL and wires long-press, JavaScript-bridge and download-listener events into downloadFile,
 * which checks permissions before saveFile. Upload requests arrive through onShowFileChooser,
 * which stores the WebView's callback in filePathCallback and launches a camera or chooser
 * activity. onActivityResult then sends the result to handleChooserResult or handleSingleResult,
 * which answer that callback and clear it.
 */
package com.ps.func.ui

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.view.KeyEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.DownloadListener
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebChromeClient.FileChooserParams
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import ui.state.AnimState
import com.ps.base.R
import com.ps.base.basic.BaseFragment
import com.ps.base.viewmodel.WebViewModel
import com.ps.func.databinding.FragmentWebBinding
import com.afollestad.materialdialogs.MaterialDialog
import me.yokeyword.fragmentation.SupportFragment
import permission.PermissionCallback
import permission.PermissionRequester
import storage.FileUriUtil
import helper.SpHelper
import util.ActivityHolder
import util.LoadingDialogHelper
import util.DimenUtil
import util.SpanUtil
import util.ToastUtil
import web.FileDownloadTask
import web.ImageSaver
import web.WebJsInterface
import web.UrlSchemeHelper
import java.io.File

class WebFragment : BaseFragment<FragmentWebBinding, WebViewModel>() {

    /**
     * Request codes tell onActivityResult which launched activity a result belongs to: camera
     * photos use imageRequestCode, video capture uses videoRequestCode, and both the gallery
     * chooser and the plain file chooser use chooserRequestCode.
     */
    private val imageRequestCode = 100
    private val fileRequestCode = 102
    private val videoRequestCode = 101
    private val chooserRequestCode = 10000
    /**
     * Both are read from the fragment arguments in onViewCreated, so nothing that dereferences
     * them may run before that.
     */
    private var url: String? = null
    private var title: String? = null
    /**
     * Fixed files in the external Documents folder that capture intents write into; each new
     * capture reuses the same path and overwrites the previous one.
     */
    private var imageFile: File? = null
    private var videoFile: File? = null
    /**
     * imageUri is the content URI of imageFile, set by takePhoto; captureUri is set by
     * startVideoCapture and openImageChooserIntent. handleSingleResult falls back to these when
     * the camera returns no data string.
     */
    private var imageUri: Uri? = null
    private var captureUri: Uri? = null
    /**
     * The WebView expects exactly one onReceiveValue per file request, where null means cancelled.
     * Every result path therefore delivers a value and then nulls the field. uploadCallback takes
     * a single Uri and is used only when filePathCallback is null.
     */
    private var uploadCallback: ValueCallback<Uri?>? = null
    private var filePathCallback: ValueCallback<Array<Uri>?>? = null

    companion object {
        /**
         * The bundle becomes the arguments that onViewCreated reads "keyWebUrl" and
         * "key_web_title" from; SINGLETOP is the launch mode passed to Fragmentation.
         */
        fun start(from: SupportFragment, bundle: Bundle) {
            val fragment = WebFragment()
            fragment.arguments = bundle
            from.start(fragment, SupportFragment.SINGLETOP)
        }

        /**
         * The animator is set before start so that this transaction already uses it.
         */
        fun start(from: SupportFragment, bundle: Bundle, animator: AnimState) {
            val fragment = WebFragment()
            fragment.arguments = bundle
            fragment.setFragmentAnimator(animator)
            from.start(fragment, SupportFragment.SINGLETOP)
        }
    }

    override fun getPageType(): Int = 4

    /**
     * Back first walks the WebView history and pops the fragment only when no earlier page
     * remains; returning true always consumes the event.
     */
    override fun onBackPressedSupport(): Boolean {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            pop()
        }
        return true
    }

    override fun initView() {
        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar navigation button follows the same rule as the system back key.
        toolbar.setNavigationOnClickListener {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            }else{
                pop()
            }
        }


        // url must already be set by onViewCreated; the !! throws if the arguments were absent.
        if (url!!.contains("?")) {
            url?.let { binding.webView.loadUrl(it) }
        } else {
            url?.let { binding.webView.loadUrl(it) }
        }
        // 改变监听事件
        binding.webView.setOnLongClickListener {
            // For image hits the hit-test result's extra holds the image URL, which is passed to
            // downloadFile without a disposition or MIME type.
            val hitTestResult = binding.webView.hitTestResult
            if (hitTestResult.type == WebView.HitTestResult.IMAGE_TYPE ||
                hitTestResult.type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
            ) {
                // The dialog callback gives "ok" only when the confirm button is chosen.
                showConfirmDialog("提示", "是否要保存图片?", "保存", "取消", false) {
                    if (it == "ok") {
                        downloadFile(hitTestResult.extra!!, null, null)
                    }
                }
            }
            // Returning false leaves the WebView's own long-press handling in place.
            false
        }

        // The bridge is visible to page scripts as "Android"; any URL it reports through its data
        // listener goes back into downloadFile, as does the script that saveFile injects for blob
        // URLs.
        val jsBridge = WebJsInterface(requireContext())
        jsBridge.setOnDataListener { url -> downloadFile(url!!, null, null) }
        binding.webView.addJavascriptInterface(jsBridge, "Android")

        // contentDisposition and mimetype are passed on so that URLUtil.guessFileName can name the
        // saved file.
        binding.webView.setDownloadListener(DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength -> downloadFile(url!!, contentDisposition, mimetype) })
    }

    /**
     * Permission is checked in two stages: BaseFragment's requestPermissions must report "ok", and
     * then PermissionRequester asks the system. saveFile runs on the UI thread only when every
     * permission is granted and the fragment still has a context and is not detached.
     */
    fun downloadFile(url: String, contentDisposition: String?, mimetype: String?) {
        requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES")) {
            if (it == "ok") {
                PermissionRequester.with(requireContext()).permission("android.permission.READ_MEDIA_IMAGES").request(object : PermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (context != null && !isDetached && all) {
                            activity?.runOnUiThread { saveFile(url, contentDisposition, mimetype) }
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // A denial also answers any pending upload callback with null so that the
                        // page is not left waiting.
                        if (filePathCallback != null) {
                            filePathCallback!!.onReceiveValue(null)
                            filePathCallback = null
                        }
                        // When the user has chosen never to be asked again, only the system
                        // settings page can grant the permission, so it is opened.
                        if (never) {
                            ToastUtil.showWarn("被永久拒绝授权，请手动授予权限")
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            context?.let { PermissionRequester.openSettings(it, permissions) }
                        } else {
                            ToastUtil.showWarn("获取权限失败,可能会影响您的使用")
                        }
                    }
                })
            }
        }
    }


    override fun getLayoutId(): Int {
        return com.ps.func.R.layout.fragment_web
    }

    fun saveFile(url: String, contentDisposition: String?, mimetype: String?) {
        if (url.startsWith("blob")) {
            binding.webView.loadUrl(WebJsInterface.buildBlobReadScript(url))
        } else if (url.startsWith("data:image") || url.startsWith("base64")) {
            saveBase64Image(url)
        } else {
            //实现下载
            val dialog = LoadingDialogHelper.show(fragmentManager)

            val fileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
            val path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath + File.separator + fileName
            // The task reports either the saved path or the literal "error". The callback switches
            // to the UI thread and is skipped when the fragment no longer has an activity.
            FileDownloadTask { result ->
                if (activity != null) {
                    requireActivity().runOnUiThread {
                        dialog.dismiss()
                        if (result == "error") {
                            ToastUtil.showError("文件下载失败")
                        } else {
                            // "ok" copies the path to the clipboard; any other choice tries to
                            // open the file's folder.
                            showActionDialog("下载完成", "文件目录地址：$result", "复制地址", false) {
                                if (it == "ok") {
                                    val clipboardManager = context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                    clipboardManager.setPrimaryClip(ClipData.newPlainText(null, result))
                                    ToastUtil.showSuccess("已复制到剪切板")
                                } else {
                                    openDirectoryIntent(result)
                                }
                            }
                        }
                    }
                }
            }.execute(url, path)
        }
    }

    /**
     * Only the png, jpeg and jpg data-URL prefixes are stripped before decoding. A malformed
     * payload throws IllegalArgumentException, which is reported as a failure and leaves the
     * lambda early. The file name ends in System.nanoTime() so that repeated saves get different
     * names.
     */
    private fun saveBase64Image(url: String) {
        requestPermissions(arrayOf("android.permission.READ_MEDIA_IMAGES")) {
            if (it == "ok") {
                //保存图片
                val decodedBytes: ByteArray = try {
                    Base64.decode(url.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "").replace("data:image/jpg;base64,", ""), Base64.DEFAULT)
                } catch (e: IllegalArgumentException) {
                    ToastUtil.showWarn("保存失败")
                    return@requestPermissions
                }
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                val result = ImageSaver.save(context, bitmap, "save_pic${System.nanoTime()}")
                if (result) {
                    ToastUtil.showSuccess("图片保存成功,请前往相册查看")
                } else {
                    ToastUtil.showWarn("保存失败")
                }
            }
        }
    }

    override fun createViewModel(): WebViewModel = WebViewModel()

    /**
     * This is called at the start of onViewCreated. LOAD_NO_CACHE makes every load go to the
     * network. The database and geolocation paths point to app-private directories that getDir
     * creates when they are missing.
     */
    fun setupWebSettings() {
        val settings = binding.webView.settings
        settings.allowContentAccess = true
        //支持js
        settings.javaScriptEnabled = true
        //设置字符编码集
        settings.defaultTextEncodingName = "UTF-8"
        //支持通过JS打开新窗口
        settings.javaScriptCanOpenWindowsAutomatically = true
        //设置是否允许webview使用File协议
        settings.allowFileAccess = true
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 支持缩放
        settings.setSupportZoom(true)
        //启用内置缩放装置
        settings.builtInZoomControls = true
        //将图片调整到适合webview的大小
        settings.useWideViewPort = true
        //支持多窗口
        settings.setSupportMultipleWindows(true)
        //支持h5的缓存使用
        settings.domStorageEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.databasePath = requireContext().getDir("databases", Context.MODE_PRIVATE).path
        settings.setGeolocationDatabasePath(requireContext().getDir("geolocation", Context.MODE_PRIVATE).path)
        settings.loadWithOverviewMode = true
    }

    /**
     * Handles camera photo and video results only. A camera given EXTRA_OUTPUT may return OK with
     * no data string; then the URI the file was written to is used. Example: takePhoto sets
     * imageUri, the camera returns RESULT_OK with a null intent, and the callback gets [imageUri].
     * A cancel gives null. The callback is cleared in every case.
     */
    fun handleSingleResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == imageRequestCode || requestCode == videoRequestCode) {
            if (filePathCallback == null) return
            val results = if (resultCode == Activity.RESULT_OK) {
                val dataString = data?.dataString
                if (dataString == null) {
                    if (requestCode == imageRequestCode) {
                        arrayOf(imageUri!!)
                    } else {
                        arrayOf(captureUri!!)
                    }
                } else {
                    arrayOf(Uri.parse(dataString))
                }
            } else null
            filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }
    }

    /**
     * Acts only on chooserRequestCode. An OK result with a data string gives a one-element array.
     * A cancel or an empty result gives null, so at most one Uri is ever delivered.
     */
    fun handleChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == chooserRequestCode && filePathCallback != null) {
            val dataString = data?.dataString
            val results = if (resultCode == Activity.RESULT_OK && dataString != null) arrayOf(Uri.parse(dataString)) else null
            filePathCallback!!.onReceiveValue(results)
            filePathCallback = null
        }
    }

    /**
     * For each known code the method returns early when no callback is pending. The array callback
     * takes priority; otherwise uploadCallback gets intent.data, or null when the result was not
     * OK or the intent is missing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if (requestCode == chooserRequestCode) {
            if (uploadCallback == null && filePathCallback == null) return
            when {
                filePathCallback != null -> {
                    handleChooserResult(requestCode, resultCode, intent)
                }

                uploadCallback != null -> {
                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                    uploadCallback!!.onReceiveValue(result)
                    uploadCallback = null
                }
            }
        } else if (requestCode == videoRequestCode) {
            if (uploadCallback == null && filePathCallback == null) return
            when {
                filePathCallback != null -> {
                    handleSingleResult(requestCode, resultCode, intent)
                }

                uploadCallback != null -> {
                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                    uploadCallback!!.onReceiveValue(result)
                    uploadCallback = null
                }
            }
        } else if (requestCode == imageRequestCode) {
            if (uploadCallback == null && filePathCallback == null) return
            when {
                filePathCallback != null -> {
                    handleSingleResult(requestCode, resultCode, intent)
                }

                uploadCallback != null -> {
                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                    uploadCallback!!.onReceiveValue(result)
                    uploadCallback = null
                }
            }
        } else if (requestCode == fileRequestCode) {
            if (uploadCallback == null && filePathCallback == null) return
            when {
                filePathCallback != null -> {
                    handleChooserResult(requestCode, resultCode, intent)
                }

                uploadCallback != null -> {
                    val result = if (intent == null || resultCode != Activity.RESULT_OK) null else intent.data
                    uploadCallback!!.onReceiveValue(result)
                    uploadCallback = null
                }
            }
        }
    }

    /**
     * The WebView is detached from its chrome client and cleared before destroy(), which comes
     * last because the view cannot be used after it.
     */
    override fun onDestroy() {
        super.onDestroy()
        //销毁Webview
        binding.webView.also {
            it.webChromeClient = null
            it.settings.javaScriptEnabled = false
            it.clearCache(true)
            it.clearHistory()
            it.removeAllViews()
            it.clearFormData()
            it.destroy()
        }
    }

    /**
     * The path is the file FileDownloadTask reported; its parent folder is offered to a file
     * manager through ACTION_GET_CONTENT. The method returns silently when the folder does not
     * exist. When no app handles the intent, nothing happens.
     */
    private fun openDirectoryIntent(path: String) {
        val file = File(path)
        val directory = file.parentFile
        if (!directory.exists()) return
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.setDataAndType(FileUriUtil.getUri(requireContext(), directory), "file/*")
        try {
            startActivity(intent)
        } catch (_: ActivityNotFoundException) {
            // No compatible file manager was found.
        }
    }

    /**
     * The order here is: settings, the back button tinted with the theme colour, the arguments,
     * the upload files, the clients, and the title. A missing title key leaves "", so setTitle
     * still receives a non-null value.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebSettings()
        val layout = binding.root.findViewById<RelativeLayout>(R.id.back_layout)
        val imageView = binding.root.findViewById<ImageView>(com.ps.func.R.id.back_image)

        val drawable = ContextCompat.getDrawable(requireContext(), R.mipmap.ic_back)
        drawable?.setColorFilter(
            ContextCompat.getColor(requireContext(), getThemeColorRes()),
            PorterDuff.Mode.SRC_ATOP
        )
        imageView.setImageDrawable(drawable)
        layout.isVisible = true
        layout.setOnClickListener {
            pop()
        }
        title = arguments?.getString("key_web_title", "")
        url = arguments?.getString("keyWebUrl", "")
        imageFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload.png")
        // The parent folder is created only when the stored "agreement" flag is true and the file
        // does not exist yet; mkdir creates just the last folder level.
        if (SpHelper.getInstance().getBoolean("agreement", false) && !imageFile!!.exists()) {
            imageFile!!.parentFile.mkdir()
        }
        videoFile = File(Environment.getExternalStorageDirectory(), "Documents/web_upload_video.mp4")
        if (SpHelper.getInstance().getBoolean("agreement", false) && !videoFile!!.exists()) {
            videoFile!!.parentFile.mkdir()
        }
        //增加回调
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                // The default implementation cancels the load on certificate errors.
                super.onReceivedSslError(view, handler, error)
            }
        }

        // The chrome client swallows console messages by returning true, hides the progress bar
        // once loading reaches 100 and otherwise updates it, and takes over file choosing.
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                consoleMessage!!.message()
                return true
            }

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress >= 100) {
                    binding.progressBar.isVisible = false
                } else {
                    binding.progressBar.progress = newProgress
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (!TextUtils.isEmpty(title)) {
                    if (!title!!.startsWith("http") && !title.startsWith("亲戚")) {
                        title.startsWith("acmeco")
                    }
                }
            }

            // Returning true tells the WebView that this fragment will answer filePathCallback
            // itself.
            override fun onShowFileChooser(webView: WebView, filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams): Boolean {
                onFileChooser(filePathCallback, fileChooserParams)
                return true
            }
        }
        // This client cancels any load that hits an SSL error. App schemes and external URLs are
        // handed to UrlSchemeHelper and return true, so the WebView does not load them; all other
        // URLs return false and load in place.
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return when {
                    UrlSchemeHelper.isAppScheme(url) -> {
                        UrlSchemeHelper.openAppScheme(activity, url)
                        true
                    }

                    UrlSchemeHelper.isExternalUrl(url) -> {
                        UrlSchemeHelper.openExternalUrl(activity, url)
                        true
                    }

                    else -> {
                        false
                    }
                }
            }
        }
        setTitle(title!!)
    }

    /**
     * The gallery is opened through a chooser filtered by mimeType; its result comes back under
     * chooserRequestCode and is read from the intent's data string.
     */
    private fun openImageChooserIntent(mimeType: String) {
        //把imageFile转成Uri
        captureUri = FileUriUtil.getUri(requireContext(), imageFile)
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeType
        startActivityForResult(Intent.createChooser(intent, "Image Chooser"), chooserRequestCode)
    }

    private fun onFileChooser(filePathCallback: ValueCallback<Array<Uri>?>, fileChooserParams: FileChooserParams) {
        if (this.filePathCallback != null) {
            this.filePathCallback!!.onReceiveValue(null)
            this.filePathCallback = null
        }
        this.filePathCallback = filePathCallback

        val acceptTypes = fileChooserParams.acceptTypes

        val acceptType = if (acceptTypes == null || acceptTypes.isEmpty() || TextUtils.isEmpty(acceptTypes[0])) {
            "*/*"
        } else {
            acceptTypes[0]
        }
        val permissions: Array<String>

        if (acceptType == "*/*") {
            permissions = arrayOf("android.permission.READ_MEDIA_IMAGES")
        } else {
            permissions = arrayOf("android.permission.CAMERA", "android.permission.READ_MEDIA_IMAGES")
        }

        requestPermissions(permissions) {
            if (it == "ok") {
                // The !! requires ActivityHolder to know a top activity when permission is
                // requested.
                val topActivity = ActivityHolder.topActivity()!!
                PermissionRequester.with(topActivity).permissions(permissions).request(object : PermissionCallback {
                    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                        if (context != null && !isDetached && all) {
                            if (acceptType == "*/*") {
                                //上传文件
                                launchFileChooser(acceptType)
                            } else if (acceptType == "video/*") {
                                startVideoCapture()
                            } else {
                                // The dialog cannot be cancelled by touch, so back is handled by
                                // the key listener below. It cancels both callbacks with null and
                                // returns false so that the key event still propagates.
                                val dialog = MaterialDialog(context!!)
                                    .title(null, "提示")
                                    .message(null, "请选择方式")
                                    .positiveButton(null, SpanUtil.colorText("拍照", context!!.resources.getColor(com.ps.func.R.color.theme_color))) {
                                        takePhoto()
                                    }
                                    .negativeButton(null, SpanUtil.colorText("图库", context!!.resources.getColor(com.ps.func.R.color.theme_color))) {
                                        openImageChooserIntent(acceptType)
                                    }
                                    .cornerRadius(DimenUtil.dp(2), null)
                                    .cancelable(false)
                                dialog.show()
                                dialog.setOnKeyListener { _, keyCode, event ->
                                    if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                                        dialog.dismiss()
                                        if (this@WebFragment.uploadCallback != null) {
                                            this@WebFragment.uploadCallback!!.onReceiveValue(null)
                                            this@WebFragment.uploadCallback = null
                                        }
                                        if (this@WebFragment.filePathCallback != null) {
                                            this@WebFragment.filePathCallback!!.onReceiveValue(null)
                                            this@WebFragment.filePathCallback = null
                                        }
                                    }
                                    false
                                }
                            }
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                        super.onDenied(permissions, never)
                        // A denial answers the page's pending request with null before showing the
                        // warning.
                        if (this@WebFragment.filePathCallback != null) {
                            this@WebFragment.filePathCallback!!.onReceiveValue(null)
                            this@WebFragment.filePathCallback = null
                        }
                        if (never) {
                            ToastUtil.showWarn("被永久拒绝授权，请手动授予权限")
                            //如果是被永久拒绝就跳转到应用权限系统设置页面
                            context?.let { PermissionRequester.openSettings(it, permissions) }
                        } else {
                            ToastUtil.showWarn("获取权限失败,可能会影响您的使用")
                        }
                    }
                })
            }
        }

    }

    /**
     * When the fragment has no activity, the method returns without launching; the stored callback
     * then stays pending until the next onFileChooser call cancels it.
     */
    private fun launchFileChooser(mimeType: String?) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = mimeType
        if (activity == null) {
            return
        }
        startActivityForResult(intent, chooserRequestCode)
    }

    /**
     * The camera writes into imageFile through imageUri; handleSingleResult uses the same URI when
     * no data string comes back.
     */
    private fun takePhoto() {
        imageUri = FileUriUtil.getUri(activity, imageFile!!)
        startCapture(imageUri!!, imageRequestCode)
    }

    /**
     * From Android N on, the output location must be a content URI, so read access is granted to
     * the camera app; EXTRA_OUTPUT makes the camera write the full image there instead of
     * returning a thumbnail.
     */
    private fun startCapture(uri: Uri, requestCode: Int) {
        val captureIntent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            captureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        captureIntent.action = MediaStore.ACTION_IMAGE_CAPTURE
        captureIntent.putExtra("android.intent.extras.CAMERA_FACING", 0)
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        startActivityForResult(captureIntent, requestCode)
    }

    /**
     * The video is written into videoFile through captureUri. The result arrives under
     * videoRequestCode, and handleSingleResult falls back to captureUri when the intent has no
     * data string.
     */
    private fun startVideoCapture() {
        captureUri = FileUriUtil.getUri(requireContext(), videoFile)
        val intent = Intent()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri)
        startActivityForResult(intent, videoRequestCode)
    }

}
