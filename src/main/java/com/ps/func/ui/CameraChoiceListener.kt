/*
 * Positive-button handler of the photo-or-gallery dialog: invoking it starts camera capture
 * through the fragment's takePhoto.
 */
package com.ps.func.ui

import com.afollestad.materialdialogs.MaterialDialog

// 选择拍照
internal class CameraChoiceListener(private val fragment: MathWebFragment) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        // 选择拍照
        fragment.takePhoto()
    }
}
