/*
 * Drives one start of the app under Robolectric with native graphics, so views really draw into
 * the bitmap. It points ApiService at a local port, builds MainActivity through setup(), idles the
 * looper and clicks the agreement dialog's tv_ok. It idles again, then prints the visible texts of
 * the decor view and saves its PNG. Each idle() sits between a step and the lookups that depend on
 * the work that step posted.
 */
package com.ps.func

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.network.ApiService
import com.ps.func.ui.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The host's part of a start, as a user sees it (run by scripts/start.sh): launches MainActivity,
 * taps "同意" on the agreement, prints the texts of the screen it reaches and writes
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    /**
     * Advances the main looper's clock by two seconds and runs each task due in that span, so
     * posted fragment transactions settle before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

    @Test
    fun start() {
        ApiService.config().baseUrl = "http://localhost:" + System.getProperty("api.port", "8089") + "/"
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // The !! fails the test with an exception if no fragment is on top after startup.
        val welcome = activity.topFragment!!
        // If no child fragment carries the "agreement" tag, the lookup returns null and this cast
        // to a non-null type fails the test.
        val agreement = welcome.childFragmentManager.findFragmentByTag("agreement") as DialogFragment
        println("Agreement: " + texts(agreement.requireView()).joinToString(" | "))
        // performClick runs the listener at once; whatever the listener posts runs in the idle()
        // that follows.
        agreement.requireView().findViewById<View>(R.id.tv_ok).performClick()
        idle()
        val root = activity.window.decorView
        // Reads topFragment again, because the click can change which page is on top.
        println("Screen (" + activity.topFragment!!.javaClass.simpleName + "): " + texts(root).joinToString(" | "))
        // createBitmap throws when the width or height is 0, so the decor view must already be
        // laid out at this point.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must exist or
        // outputStream throws; PNG is lossless, so quality 100 has no effect.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png (" + root.width + "x" + root.height + ")")
    }

    /**
     * Collects non-blank texts depth-first in child order; isShown is false when the view or any
     * ancestor is not visible, so a hidden subtree adds nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // Button and EditText are TextViews, so they match here before the ViewGroup branch.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
