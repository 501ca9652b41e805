/*
 * Robolectric tests of WXEntryActivity. The package manager must resolve the activity's fixed
 * class name to WXEntryActivity and report it as exported. Each response code of the SDK must show
 * its own toast, or none for success, and the activity finishes in every case.
 */
package com.ps.func

import android.content.Intent
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {

    @Test
    fun weChatReachesTheEntryActivity() {
        // The name is written by hand, as an outside caller would. It may resolve to an alias
        // whose targetActivity is the real class.
        val intent = Intent().setClassName("com.ps.func", "com.ps.func.wxapi.WXEntryActivity")
        val info = RuntimeEnvironment.getApplication().packageManager.resolveActivity(intent, 0)!!.activityInfo
        assertEquals(WXEntryActivity::class.java.name, info.targetActivity ?: info.name)
        assertTrue(info.exported)
    }

    @Test
    fun eachAnswerShowsItsToastAndFinishes() {
        val expected = mapOf(
            BaseResp.ErrCode.ERR_OK to null,
            BaseResp.ErrCode.ERR_USER_CANCEL to "分享已取消",
            BaseResp.ErrCode.ERR_AUTH_DENIED to "错误",
            BaseResp.ErrCode.ERR_SENT_FAILED to "未知错误")
        for ((code, toast) in expected) {
            // Clears the recorded toasts so the success case, which shows none, reads null rather
            // than the previous case's text.
            ShadowToast.reset()
            // Each code gets a fresh activity, because every answer finishes the activity that
            // received it.
            val activity = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            activity.onResp(SendMessageToWX.Resp().apply { errCode = code })
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertTrue(activity.isFinishing)
        }
    }
}
