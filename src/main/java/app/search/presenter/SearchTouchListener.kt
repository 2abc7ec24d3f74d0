package app.search.presenter

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import net.soldenia.android.ui.main.home.search.SearchFragment

/**
 * Touching the search field opens the search history; the touch still reaches the field.
 */
class SearchTouchListener(private val fragment: SearchFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            fragment.toggleHistory(true)
        }
        return false
    }
}
