/*
 * Once the save-image prompt returns "ok", downloads the long-pressed image whose URL the hit-test
 * result carries in its extra.
 */
package com.ps.func.ui

import android.webkit.WebView

import callback.OnAgreementListener

class ImageSaveConfirmListener(
    private val fragment: MathWebFragment,
    private val hitTestResult: WebView.HitTestResult
) :
    OnAgreementListener {
    override fun onResult(result: String) {
        if (result == "ok") {
            fragment.downloadFile(hitTestResult.extra!!, null, null)
        }
    }
}
