package com.ps.func.ui

import com.afollestad.materialdialogs.MaterialDialog as CommonDialog

// 选择拍照
internal class CameraChoiceListener(private val fragment: MathWebFragment) : Function1<CommonDialog, Unit> {
    /**
     * The photo is written to the upload image file and returned through onActivityResult.
     */
    override fun invoke(dialog: CommonDialog) {
        // 选择拍照
        fragment.takePhoto()
    }
}
