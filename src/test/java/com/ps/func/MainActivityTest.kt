/*
 * Robolectric tests of MainActivity from the first start onward. They cover the agreement dialog,
 * the tabs of MainFragment and the pages they load, back handling, the debug bubble, parcelling of
 * the animation states and the data-binding mapper. Every test builds the activity through start,
 * which stores the agreement flag first when asked, and then drains the main looper so posted
 * transactions and dialogs have run. The helpers reach into the fragment managers. agreementDialog
 * finds the tagged dialog under WelcomeFragment, visibleTab picks the one unhidden SupportFragment
 * child of MainFragment, and loadedUrl reads the last URL from the WebView shadow.
 */
package com.ps.func

import android.content.res.Configuration
import android.os.Looper
import android.os.Parcel
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import org.robolectric.RuntimeEnvironment
import com.ps.func.databinding.FragmentMainBinding
import com.ps.func.ui.MainActivity
import com.ps.func.ui.MainFragment
import com.ps.func.ui.MathWebFragment
import com.ps.func.ui.MineFragment
import com.ps.func.ui.WelcomeFragment
import helper.SpHelper
import me.yokeyword.fragmentation.SupportFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ui.debug.DebugHierarchyController
import ui.state.AltAnimState
import ui.state.AnimState
import ui.state.DefaultAnimState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Runs the main-looper tasks that fall due within one second of simulated time, including
     * delayed posts.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    private fun start(agreed: Boolean): ActivityController<MainActivity> {
        // With agreed false nothing is written, so the dialog shows only when the stored flag is
        // absent or false.
        if (agreed) SpHelper.getInstance().putBoolean("agreement", true)
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /**
     * The cast fails unless WelcomeFragment is on top, so call this only while the agreement is
     * still pending.
     */
    private fun agreementDialog(activity: MainActivity): DialogFragment? =
        (activity.topFragment as WelcomeFragment).childFragmentManager.findFragmentByTag("agreement") as DialogFragment?

    private fun mainFragment(activity: MainActivity) = activity.topFragment as MainFragment

    /**
     * single throws when no tab or several tabs are unhidden, so every use also checks that
     * exactly one tab shows.
     */
    private fun visibleTab(main: MainFragment) =
        main.childFragmentManager.fragments.single { !it.isHidden && it is SupportFragment }

    private fun loadedUrl(fragment: androidx.fragment.app.Fragment) =
        shadowOf(fragment.requireView().findViewById<WebView>(R.id.webview)).lastLoadedUrl

    @Test
    fun firstStartAsksAgreementAndOkOpensGraphingPage() {
        val activity = start(agreed = false).get()
        val dialog = agreementDialog(activity)!!
        assertTrue(dialog.dialog!!.isShowing)
        // Clicking ok stores the flag and replaces the welcome page with MainFragment, leaving one
        // back-stack entry.
        dialog.requireView().findViewById<View>(R.id.tv_ok).performClick()
        idle()
        assertTrue(SpHelper.getInstance().getBoolean("agreement", false))
        val main = mainFragment(activity)
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        // The graph tab shows by default, without any tab click.
        assertEquals("https://www.desmos.com/calculator?lang=zh-CN", loadedUrl(visibleTab(main)))
    }

    @Test
    fun disagreeFinishesActivity() {
        val activity = start(agreed = false).get()
        agreementDialog(activity)!!.requireView().findViewById<View>(R.id.tv_disagree).performClick()
        idle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storedAgreementGoesStraightToMainAndTabsSwitchPagesAndSurvivesRotation() {
        val controller = start(agreed = true)
        val activity = controller.get()
        // When the flag is already stored, no dialog appears at all.
        assertTrue(ShadowDialog.getLatestDialog() == null)
        val main = mainFragment(activity)
        val group = main.binding.rgTab
        // idle after each check lets the tab switch run before the URL is read.
        group.check(R.id.rb_3d); idle()
        assertEquals("https://www.desmos.com/3d?lang=zh-CN", loadedUrl(visibleTab(main)))
        group.check(R.id.rb_geometry); idle()
        assertEquals("https://www.desmos.com/geometry?lang=zh-CN", loadedUrl(visibleTab(main)))
        group.check(R.id.rb_mine); idle()
        assertTrue(visibleTab(main) is MineFragment)
        group.check(R.id.rb_graph); idle()
        assertEquals("https://www.desmos.com/calculator?lang=zh-CN", loadedUrl(visibleTab(main)))
        assertEquals(View.VISIBLE, main.binding.mine.visibility)
        val landscape = Configuration(activity.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE }
        // assertSame shows the activity was kept across the orientation change. The counts below
        // show that neither MainFragment nor any web tab was added a second time.
        controller.configurationChange(landscape); idle()
        assertSame(activity, controller.get())
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is MainFragment })
        // Three web tabs exist (graph, 3d and geometry). The mine tab is not a MathWebFragment.
        assertEquals(3, main.childFragmentManager.fragments.count { it is MathWebFragment })
    }

    @Test
    fun mineButtonOpensMinePageAndBackPopsIt() {
        val activity = start(agreed = true).get()
        mainFragment(activity).binding.mine.performClick(); idle()
        assertTrue(activity.topFragment is MineFragment)
        // Two entries: MainFragment, with MineFragment pushed on top of it.
        assertEquals(2, activity.supportFragmentManager.backStackEntryCount)
        activity.onBackPressed(); idle()
        assertTrue(activity.topFragment is MainFragment)
        // After the pop, MainFragment must be shown again, not merely be the top fragment.
        assertFalse(activity.topFragment!!.isHidden)
    }

    @Test
    fun singleBackOnRootAsksToPressAgain() {
        val activity = start(agreed = true).get()
        activity.onBackPressed(); idle()
        // A single back on the root only shows this toast and keeps the activity running.
        assertEquals("再点一次退出", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun debugBubbleListsFragments() {
        val activity = start(agreed = true).get()
        val content = activity.findViewById<FrameLayout>(android.R.id.content)
        // Bubbles are direct ImageView children of the content frame, so the list is empty until
        // the controller adds one.
        fun bubbles() = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ImageView>()
        assertTrue(bubbles().isEmpty())
        DebugHierarchyController(activity).addFloatingButton(2)
        val bubble = bubbles().single()
        bubble.performClick(); idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        val texts = ArrayList<String>()
        // Walks the dialog's view tree depth-first and gathers the text of every TextView, so the
        // check does not depend on the dialog's layout.
        fun collect(v: View) {
            if (v is TextView) texts.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
        }
        collect(dialog.window!!.decorView)
        // The MainFragment line must end with the ☀ mark. The collected texts serve as the failure
        // message.
        assertTrue(texts.toString(), texts.any { it.startsWith("MainFragment") && it.endsWith("☀") })
        assertTrue(texts.toString(), texts.any { it.startsWith("MathWebFragment") })
    }

    @Test
    fun animStatesSurviveParcelRoundTrip() {
        for (state in listOf<AnimState>(DefaultAnimState(), AltAnimState())) {
            val parcel = Parcel.obtain()
            state.writeToParcel(parcel, 0)
            // Rewinds the parcel so createFromParcel reads from the start of what writeToParcel
            // wrote.
            parcel.setDataPosition(0)
            // Each state is read back through its own CREATOR, so the parcel format of each class
            // is checked on its own.
            val copy: AnimState = if (state is DefaultAnimState) DefaultAnimState.CREATOR.createFromParcel(parcel)
            else AltAnimState.CREATOR.createFromParcel(parcel)
            assertEquals(listOf(state.enterAnim, state.exitAnim, state.popEnterAnim, state.popExitAnim),
                listOf(copy.enterAnim, copy.exitAnim, copy.popEnterAnim, copy.popExitAnim))
        }
    }

    @Test
    fun binderMapperResolvesLayoutsTagsAndIds() {
        val mapper = DataBinderMapperImpl()
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val root = inflater.inflate(R.layout.fragment_main, null)
        assertTrue(mapper.getDataBinder(null, root, R.layout.fragment_main) is FragmentMainBinding)
        // When the tag names another layout, the mapper rejects the view with
        // IllegalArgumentException instead of binding it.
        root.tag = "layout/other_0"
        val error = runCatching { mapper.getDataBinder(null, root, R.layout.fragment_main) }.exceptionOrNull()
        assertTrue(error is IllegalArgumentException)
        // A layout id the mapper does not know gives null, even for the same view.
        assertNull(mapper.getDataBinder(null, root, R.layout.activity_main))
        assertEquals(R.layout.fragment_main, mapper.getLayoutId("layout/fragment_main_0"))
        // A tag the mapper does not know maps to 0.
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertEquals("webModel", mapper.convertBrIdToString(4))
    }
}
