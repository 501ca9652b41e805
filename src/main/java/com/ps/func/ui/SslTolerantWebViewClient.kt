/*
 * WebViewClient that cancels the load on any SSL error after the default handling, so pages with
 * certificate errors do not open.
 */
package com.ps.func.ui

import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

class SslTolerantWebViewClient : WebViewClient() {
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        handler?.cancel()
    }
}
