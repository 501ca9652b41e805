/*
 * Negative-button handler of the photo-or-gallery dialog: invoking it opens the gallery picker
 * filtered by the chooser's accept type.
 */
package com.ps.func.ui

import com.afollestad.materialdialogs.MaterialDialog

// 选择图库
internal class GalleryChoiceListener(
    private val fragment: MathWebFragment,
    private val acceptType: String
) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        // 选择图库
        fragment.pickMedia(acceptType)
    }
}
