/*
 * A host activity that loads WelcomeFragment as the root of a fragment stack and handles the back
 * key. When the stack has more than one entry, the top fragment decides what a back press does.
 * Otherwise, two presses within 2 seconds end the process.
 */
package com.ps.func.ui

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import ui.state.DefaultAnimState
import com.ps.base.basic.BaseActivity
import com.ps.base.basic.BaseFragment
import com.ps.func.R
import com.umeng.analytics.MobclickAgent
import config.FragmentConfig
import kotlin.system.exitProcess
import util.ToastUtil

class MainActivity : BaseActivity() {
    private var lastBackPressTime: Long = 0 // 上一次点击返回键的时间

    /**
     * A top fragment that returns true from handleBackPressed is popped; otherwise it gets
     * onBackPressed and handles the press itself.
     */
    override fun onBackKeyPressed() {
        if (supportFragmentManager.backStackEntryCount > 1 && null != topFragment) {
            if ((topFragment as BaseFragment<*, *>).handleBackPressed()) {
                popTopFragment()
            } else {
                (topFragment as BaseFragment<*, *>).onBackPressed()
            }
            return
        }
        // A first press at time t only records t and shows a hint. A second press before t + 2000
        // ms reports the process kill to analytics and exits with status 0.
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastBackPressTime < 2000) {
            super.onBackKeyPressed()
            MobclickAgent.onKillProcess(this)
            exitProcess(0)
        } else {
            ToastUtil.showError("再点一次退出")
            lastBackPressTime = currentTime
        }
    }

    fun initLayout() {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the launch only brought an existing task to the front, this duplicate instance
        // finishes at once instead of building a second stack.
        if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish()
            return
        }
        // Makes the status and navigation bars transparent and lets the window draw their
        // backgrounds.
        window.navigationBarColor = Color.TRANSPARENT
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_main)
        initLayout()
        FragmentConfig.get().debug(false).stackMode(2).install()
        loadRootFragment(R.id.fl_main, WelcomeFragment())
        initLayout()
        setFragmentAnimator(DefaultAnimState())
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replaces the stored intent, so later getIntent calls return the newest one.
        setIntent(intent)
    }
}
