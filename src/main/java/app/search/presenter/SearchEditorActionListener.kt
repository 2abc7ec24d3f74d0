package app.search.presenter

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.content.getSystemService
import androidx.fragment.app.Fragment

/**
 * The keyboard's search key on a search field (search tab, VOD library): hides
 * the keyboard and leaves the field; the text was already searched while typed.
 */
class SearchEditorActionListener(private val fragment: Fragment) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        fragment.context?.getSystemService<InputMethodManager>()?.hideSoftInputFromWindow(v.windowToken, 0)
        v.clearFocus()
        return true
    }
}
