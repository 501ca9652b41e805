/*
 * Handles the choice made in the download-finished dialog: "ok" copies the saved file path to the
 * clipboard as plain text, and any other result asks the fragment to open a file manager on that
 * file's folder.
 */
package com.ps.func.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import callback.OnAgreementListener

import util.ToastUtil

class ClipboardCopyListener(
    private val fragment: MathWebFragment,
    private val path: String
) : OnAgreementListener {
    override fun onResult(result: String) {
        if (result == "ok") {
            //复制到剪切板
            val clipboard =
                fragment.context!!.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(ClipData.newPlainText(null, path))
            ToastUtil.showSuccess("已复制到剪切板")
        } else {
            //打开下载文件所在目录 打开其他App
            fragment.openFileManager(path)
        }
    }
}
