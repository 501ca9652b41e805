/*
 * Runs after the user answers the permission explanation for a file chooser: on "ok" it requests
 * the given permissions from the top activity and hands the outcome to ChooserPermissionListener;
 * any other answer does nothing.
 */
package com.ps.func.ui

import callback.OnAgreementListener

import util.ActivityHolder

import permission.PermissionRequester

class FileChooserPermissionCallback(
    private val permissions: Array<String>,
    private val fragment: MathWebFragment,
    private val acceptType: String
) : OnAgreementListener {
    override fun onResult(result: String) {
        if (result == "ok") {
            val activity = ActivityHolder.topActivity()
            PermissionRequester.with(activity!!)
                .permissions(permissions)
                .request(ChooserPermissionListener(fragment, acceptType))
        }
    }
}
