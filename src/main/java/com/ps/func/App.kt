package com.ps.func

import android.app.Application
import util.ActivityHolder

/**
 * Registers the activity holder that toasts, settings and routing reach the app through.
 */
class App : Application() {
    override fun onCreate() {
        super.onCreate()
        ActivityHolder.init(this)
    }
}
