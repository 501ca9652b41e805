package com.ps.func.ui

import android.view.KeyEvent

import com.ps.func.R

import util.DimenUtil
import util.SpanUtil
import util.ToastUtil

import com.afollestad.materialdialogs.MaterialDialog

import permission.PermissionCallback
import permission.PermissionRequester

class ChooserPermissionListener(
    private val fragment: MathWebFragment,
    private val acceptType: String
) : PermissionCallback {
    override fun onDenied(permissions: List<String?>, never: Boolean) {
        super.onDenied(permissions, never)
        // Answering null ends the page's pending chooser, and clearing the field stops a later
        // result from answering it a second time.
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
        // A grant can arrive after the fragment has left its host; without a context the dialog
        // and intents below cannot be built.
        if (fragment.context == null || fragment.isDetached) {
            return
        }
        // A partial grant does nothing, so the chooser callback stays pending until the next
        // showFileChooser releases it with null.
        if (all) {
            if (acceptType == "*/*") {
                fragment.openDocumentPicker(acceptType)
            } else if (acceptType == "video/*") {
                fragment.recordVideo()
            } else {
                //创建Dialog
                val dialog =
                    MaterialDialog(fragment.context!!)
                        .title(null, "提示")
                        .message(null, "请选择方式")
                        .positiveButton(null,
                            SpanUtil.colorText("拍照", fragment.context!!.resources.getColor(R.color.dialog_option_text)),
                            CameraChoiceListener(fragment))
                        .negativeButton(null,
                            SpanUtil.colorText("图库", fragment.context!!.resources.getColor(R.color.dialog_option_text)),
                            GalleryChoiceListener(fragment, acceptType)
                        ).cornerRadius(DimenUtil.dp(2), null)
                        .cancelable(false)
                dialog.show()
                //为对话框设置返回按键事件监听
                dialog.setOnKeyListener(
                    { _, keyCode, event ->
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
                            dialog.dismiss()
                            if (fragment.uploadCallback != null) {
                                fragment.uploadCallback!!.onReceiveValue(null)
                                fragment.uploadCallback = null
                            }
                            if (fragment.filePathCallback != null) {
                                fragment.filePathCallback!!.onReceiveValue(null)
                                fragment.filePathCallback = null
                            }
                        }
                        // Returning false leaves the key event to the dialog's own handling.
                        false
                    }
                )
            }
        }
    }
}
