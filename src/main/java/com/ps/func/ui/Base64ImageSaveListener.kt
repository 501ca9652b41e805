package com.ps.func.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import callback.OnAgreementListener

import util.ToastUtil

import web.ImageSaver

class Base64ImageSaveListener(
    private val urlData: String,
    private val fragment: MathWebFragment
) : OnAgreementListener {
    override fun onResult(result: String) {
        if (result == "ok") {
            // Only these three data-URL prefixes are removed. Any other prefix is passed to the
            // decoder unchanged, which rejects it, and the save is reported as failed.
            val base64 =
                urlData.replace("data:image/png;base64,", "")
                    .replace("data:image/jpeg;base64,", "")
                    .replace("data:image/jpg;base64,", "")
            val decodedBytes: ByteArray
            try {
                decodedBytes = Base64.decode(base64, Base64.DEFAULT)
            } catch (e: IllegalArgumentException) {
                ToastUtil.showError("保存失败")
                return
            }
            // Null when the bytes are no image; ImageSaver.save then returns false.
            val bitmap: Bitmap? =
                BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
            // The nanoTime suffix gives each saved image a distinct name.
            if (ImageSaver.save(
                    fragment.context,
                    bitmap,
                    "save_pic" + System.nanoTime()
                )
            ) {
                ToastUtil.showSuccess("图片保存成功,请前往相册查看")
            } else {
                ToastUtil.showError("保存失败")
            }
        }
    }
}
