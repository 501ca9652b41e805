/*
 * Receives the storage permission outcome for one pending download and, once every requested
 * permission is granted, runs the fragment's saveUrl with the URL, content disposition and MIME
 * type it was built with. Denial shows a toast and, when permanent, opens the app's settings.
 */
package com.ps.func.ui

import util.ToastUtil

import permission.PermissionCallback
import permission.PermissionRequester

class DownloadPermissionListener(
    private val fragment: MathWebFragment,
    private val url: String,
    private val contentDisposition: String?,
    private val mimetype: String?
) :
    PermissionCallback {
    override fun onDenied(
        permissions: List<String?>,
        never: Boolean
    ) {
        super.onDenied(
            permissions,
            never
        )
        // Denial also releases any file chooser the page still waits on, answering it with null.
        if (fragment.filePathCallback != null) {
            fragment.filePathCallback!!.onReceiveValue(null)
            fragment.filePathCallback = null
        }
        if (never) {
            ToastUtil.showError("被永久拒绝授权，请手动授予权限")
            fragment.context?.let { PermissionRequester.openSettings(it, permissions) }
        } else {
            ToastUtil.showError("获取权限失败,可能会影响您的使用")
        }
    }

    override fun onGranted(permissions: List<String?>, all: Boolean) {
        if (fragment.context == null || fragment.isDetached) {
            return
        }
        if (all) {
            // saveUrl touches the WebView and shows dialogs, so it is posted to the UI thread;
            // with no activity attached nothing runs.
            fragment.activity?.runOnUiThread(Runnable {
                downloadAfterPermission(
                    fragment, url, contentDisposition, mimetype
                )
            })
        }
    }

    private fun downloadAfterPermission(
        fragment: MathWebFragment,
        url: String,
        contentDisposition: String?,
        mimetype: String?
    ) {
        fragment.saveUrl(url, contentDisposition, mimetype)
    }
}
