package p1

import android.content.Context
import net.braneno.SingleThreadExecutor
import util.ActivityHolder

/** The application context and the one background executor for short jobs. */
object AppHelper {
    private val executor = SingleThreadExecutor()

    fun context(): Context? = ActivityHolder.context()

    fun executor() = executor
}
