/*
 * Forwards each finished edit of a text field to the presenter's search, and leaves the
 * before-change and on-change callbacks empty.
 */
package app.search.presenter

import android.text.Editable
import android.text.TextWatcher

/**
 * Searches again with the field's text after each edit.
 */
class SearchTextWatcher(private val presenter: SearchPresenter) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        presenter.search(s)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
