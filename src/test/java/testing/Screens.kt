package testing

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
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

/**
 * The holder of the list's item at [position], once the list has scrolled to it and laid it out. Read
 * it at once: pictures that load later may resize the items above and move it off the screen again.
 */
fun RecyclerView.holderAt(position: Int, seconds: Int = 10): RecyclerView.ViewHolder {
    repeat(seconds * 20) {
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        findViewHolderForAdapterPosition(position)?.let { return it }
        Thread.sleep(30)
    }
    throw AssertionError("item $position of the list never showed")
}
