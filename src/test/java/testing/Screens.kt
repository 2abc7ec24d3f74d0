package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import org.robolectric.Shadows.shadowOf

/** The activity that [activity] starts next, once the main looper and the app's background work have run. */
fun nextStarted(activity: Activity, seconds: Int = 10): Intent? {
    repeat(seconds * 20) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(activity).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    return null
}

/** Runs the main looper while the app's background work goes on, until [done] holds. */
fun idleUntil(seconds: Int = 10, done: () -> Boolean) {
    repeat(seconds * 20) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    }
}

/** Runs the main looper and the app's background work until [find] gives a view. */
fun <T : View> await(seconds: Int = 10, find: () -> T?): T {
    var found: T? = null
    idleUntil(seconds) { find().also { found = it } != null }
    return found ?: throw AssertionError("the view never showed")
}
