/*
 * Robolectric tests of the example lists and the calculator list, each started on top of the
 * current top fragment. Before each test the agreement flag is stored, so the activity opens
 * straight to MainFragment. The helpers find the RecyclerView in whatever BaseFragment is on top
 * and scroll a row into view to read its title. Clicking a row opens a MathWebFragment, whose
 * loaded URL must carry the default locale's language.
 */
package com.ps.func.ui

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.ps.base.basic.BaseFragment
import com.ps.base.customview.recyclerview.CommonRecyclerViewHolder
import com.ps.base.customview.recyclerview.RefreshLoadMoreRecyclerView
import com.ps.func.R
import helper.SpHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import util.ActivityHolder
import java.time.Duration
import java.util.Locale

/** ExampleFragment (three kinds) and MathFragment, started from the top fragment as a caller would. */
@RunWith(RobolectricTestRunner::class)
class ExampleListsTest {
    private lateinit var activity: MainActivity
    /**
     * Read once when the test instance is built, and appended as lang to every expected URL.
     */
    private val lang = Locale.getDefault().language

    @Before
    fun startMain() {
        SpHelper.getInstance().putBoolean("agreement", true)
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    /**
     * Drains work due within half a second of simulated time. It runs after every scroll, click
     * and transaction.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

    private fun list() = (activity.topFragment as BaseFragment<*, *>).requireView()
        .findViewById<RefreshLoadMoreRecyclerView>(R.id.recyclerView)

    /** Scrolls to a row and returns its holder. */
    private fun row(position: Int): CommonRecyclerViewHolder {
        // Scrolling first makes the adapter bind the row. findViewHolderForAdapterPosition gives
        // null for a row that is not laid out, and the cast would then fail.
        list().scrollToPosition(position); idle()
        return list().findViewHolderForAdapterPosition(position) as CommonRecyclerViewHolder
    }

    private fun title(position: Int) = row(position).getView<TextView>(R.id.tv_title).text.toString()

    /** Clicks a row and returns the URL the MathWebFragment on top loaded. */
    private fun open(position: Int): String? {
        row(position).itemView.performClick(); idle()
        val page = activity.topFragment as MathWebFragment
        return shadowOf(page.binding.webview).lastLoadedUrl
    }

    private fun checkKind(kind: Int, count: Int, first: String, last: String, lastUrl: String) {
        // The kind goes in the bundle under "example". The values 0, 1 and 2 pick the three lists
        // checked below.
        ExampleFragment.start(ActivityHolder.getTopFragment(), bundleOf("example" to kind)); idle()
        assertEquals("示例", (activity.topFragment as ExampleFragment).requireView()
            .findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).title)
        assertEquals(count, list().adapter!!.itemCount)
        assertEquals(first, title(0))
        // count - 1 is the last row. For kind 0, with 36 rows, that is position 35.
        assertEquals(last, title(count - 1))
        assertEquals("$lastUrl?lang=$lang", open(count - 1))
        // The first back closes the web page and returns to the list. The second closes the list,
        // so the next kind starts again from MainFragment.
        activity.onBackPressed(); idle()
        assertTrue(activity.topFragment is ExampleFragment)
        activity.onBackPressed(); idle()
    }

    @Test
    fun eachExampleKindListsItsRowsAndOpensTheClickedOne() {
        checkKind(0, 36, "直线：斜截式", "微积分：微积分基本定理", "https://www.desmos.com/calculator/gaa5aqyb5s")
        checkKind(1, 20, "x,y的函数", "双螺旋", "https://www.desmos.com/3d/218980df26")
        checkKind(2, 20, "等边三角形", "30-60-90 动画", "https://www.desmos.com/geometry/40alvsykqe")
        // Once all three kinds have run, the backs have unwound the stack to MainFragment.
        assertTrue(activity.topFragment is MainFragment)
    }

    @Test
    fun mathFragmentListsThreeCalculatorsWithIconsAndOpensTheClickedOne() {
        ActivityHolder.getTopFragment().start(MathFragment()); idle()
        assertEquals(3, list().adapter!!.itemCount)
        assertEquals(listOf("科学计算器", "四功能计算器", "矩阵"), (0..2).map { title(it) })
        val math = activity.topFragment as MathFragment
        // Detaching and attaching rebuilds the fragment's view. The count below shows the list is
        // filled again with the same three rows.
        math.parentFragmentManager.beginTransaction().detach(math).commitNow()
        math.parentFragmentManager.beginTransaction().attach(math).commitNow(); idle()
        assertEquals(3, list().adapter!!.itemCount)
        val icon = row(2).getView<ImageView>(R.id.iv_icon)
        // The icon arrives asynchronously. Each of up to 100 turns sleeps 20 ms in real time and
        // drains the looper, which gives it about two seconds.
        repeat(100) { if (icon.drawable != null) return@repeat; Thread.sleep(20); idle() }
        assertTrue(icon.drawable != null)
        // Row 1 is the second calculator. Here only its URL is checked.
        assertEquals("https://www.desmos.com/fourfunction?lang=$lang", open(1))
    }
}
