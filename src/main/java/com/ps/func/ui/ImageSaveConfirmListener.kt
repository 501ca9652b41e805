package com.ps.func.ui

import android.webkit.WebView

import callback.OnAgreementListener

class ImageSaveConfirmListener(
    private val fragment: MathWebFragment,
    private val result: WebView.HitTestResult
) :
    OnAgreementListener {
    /**
     * For image hit types, extra holds the image URL. It is used only after the user confirms.
     */
    override fun onResult(c: String) {
        if (c == "ok") {
            fragment.downloadFile(result.extra!!, null, null)
        }
    }
}
