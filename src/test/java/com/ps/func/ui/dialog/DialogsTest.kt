/*
 * Robolectric tests for the project's small dialog fragments, each shown on a bare SupportActivity
 * host. show and click commit or act, then idle the main looper so views and dismissals are in
 * place before assertions. The tests read results through OnAgreementListener callbacks, the
 * latest toast, and whether the Android dialog is still showing.
 */
package com.ps.func.ui.dialog

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import callback.OnAgreementListener
import com.ps.base.dialog.CommonPermissionDialog
import com.ps.base.dialog.LoadingDialog
import com.ps.func.R
import me.yokeyword.fragmentation.SupportActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * Built at field initialisation; JUnit makes a new test instance per method, so each test gets
     * its own host.
     */
    private val host = Robolectric.buildActivity(SupportActivity::class.java).setup().get()

    private fun <D : DialogFragment> show(dialog: D): D {
        // The commit is asynchronous; the idle that follows lets requireView find the dialog's
        // views.
        dialog.show(host.supportFragmentManager, "dialog")
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    private fun click(dialog: DialogFragment, id: Int) {
        dialog.requireView().findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun text(dialog: DialogFragment, id: Int) = dialog.requireView().findViewById<TextView>(id)

    /**
     * A dismissed DialogFragment drops its dialog, and a null dialog counts as not shown.
     */
    private fun isShown(dialog: DialogFragment) = dialog.dialog?.isShowing == true

    /**
     * Runs two fresh dialogs from make and records both into one answers list. An empty OK toasts
     * emptyToast and leaves the dialog open; typed text goes to the listener and closes it; cancel
     * gives "cancel".
     */
    private fun checkInput(make: () -> DialogFragment, listenerOf: (DialogFragment, OnAgreementListener) -> Unit, editId: Int, emptyToast: String) {
        val answers = ArrayList<String>()
        val typed = make().also { listenerOf(it, OnAgreementListener { answers += it }) }
        show(typed)
        // Not cancelable, so back presses and outside touches leave it open.
        assertFalse(typed.isCancelable)
        click(typed, R.id.tv_ok)
        assertEquals(emptyToast, ShadowToast.getTextOfLatestToast())
        assertTrue(isShown(typed))
        typed.requireView().findViewById<EditText>(editId).setText("小明")
        click(typed, R.id.tv_ok)
        assertFalse(isShown(typed))

        // A second instance is needed because the first one is already dismissed.
        val cancelled = show(make().also { listenerOf(it, OnAgreementListener { answers += it }) })
        click(cancelled, R.id.tv_cancel)
        assertFalse(isShown(cancelled))
        assertEquals(listOf("小明", "cancel"), answers)
    }

    @Test
    fun inputDialogsHandTypedTextOnAndKeepOpenWhenEmpty() {
        checkInput({ InputDialog() }, { d, l -> (d as InputDialog).listener = l }, R.id.et_content, "请输入内容")
        checkInput({ WXNameInputDialog() }, { d, l -> (d as WXNameInputDialog).listener = l }, R.id.et_wechat, "请输入微信名称")
    }

    @Test
    fun rejectWarningAnswersOkOrCancel() {
        val answers = ArrayList<String>()
        // A new dialog for each button; OK yields "ok", cancel yields "cancel", in that order.
        for (button in listOf(R.id.tv_ok, R.id.tv_cancel)) {
            val dialog = show(RejectWaringDialog().apply { listener = OnAgreementListener { answers += it } })
            click(dialog, button)
            assertFalse(isShown(dialog))
        }
        assertEquals(listOf("ok", "cancel"), answers)
    }

    @Test
    fun permissionDialogShowsItsTextsAndClosesOnCancel() {
        val full = show(CommonPermissionDialog().apply { title = "需要存储权限"; message = "用于保存图片"; hint = "可在设置中关闭"; footer = "说明" })
        assertEquals(listOf("需要存储权限", "用于保存图片", "可在设置中关闭", "说明"),
            listOf(R.id.j, R.id.n, R.id.k, R.id.o).map { text(full, it).text.toString() })
        assertTrue(listOf(R.id.n, R.id.k, R.id.o).all { text(full, it).visibility == View.VISIBLE })
        // Clicking l leaves the dialog open; only c closes it.
        click(full, R.id.l)
        assertTrue(isShown(full))
        click(full, R.id.c)
        assertFalse(isShown(full))

        val plain = show(CommonPermissionDialog().apply { title = "提示"; message = "请授权" })
        // With no hint or footer set, k and o are hidden.
        assertEquals(View.GONE, text(plain, R.id.k).visibility)
        assertEquals(View.GONE, text(plain, R.id.o).visibility)
    }

    @Test
    fun loadingDialogShowsItsTextAndIgnoresBack() {
        val dialog = show(LoadingDialog().apply { loadingText = "加载中..." })
        assertEquals("加载中...", text(dialog, com.ps.base.R.id.g).text.toString())
        assertFalse(dialog.isCancelable)
        // Even a back press sent to the dialog itself leaves it showing.
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(isShown(dialog))
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(dialog.dialog)
    }
}
