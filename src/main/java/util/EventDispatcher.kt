package util

import org.greenrobot.eventbus.EventBus

/** The app's event bus. */
object EventDispatcher {
    fun getInstance(): EventBus = EventBus.getDefault()
}
