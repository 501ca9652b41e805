package util

import android.widget.Toast

/**
 * Short toasts on the application context; the kinds differ only in name.
 */
class ToastUtil {
    companion object {
        fun show(msg: String?) {
            val context = ActivityHolder.context() ?: return
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }

        fun showError(msg: String?) = show(msg)

        fun showSuccess(msg: String?) = show(msg)

        fun showWarn(msg: String?) = show(msg)
    }
}
