package util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import me.yokeyword.fragmentation.SupportActivity
import me.yokeyword.fragmentation.SupportFragment

/**
 * Keeps the application and its live activities, newest last, so code without a view can reach
 * the top activity and its top fragment.
 */
class ActivityHolder private constructor() : Application.ActivityLifecycleCallbacks {
    private var application: Application? = null
    private val activities = ArrayList<Activity>()

    fun getTopFragment(): SupportFragment = (activities.last() as SupportActivity).topFragment!!

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    companion object {
        private val instance = ActivityHolder()

        fun getInstance() = instance

        fun init(application: Application) {
            instance.application?.unregisterActivityLifecycleCallbacks(instance)
            instance.activities.clear()
            instance.application = application
            application.registerActivityLifecycleCallbacks(instance)
        }

        fun context(): Context? = instance.application

        fun topActivity(): Activity? = instance.activities.lastOrNull()

        fun getTopFragment(): SupportFragment = instance.getTopFragment()
    }
}
