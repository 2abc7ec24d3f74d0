/*
 * Base fragment that keeps a map of views keyed by Int and empties it through clearViews each time
 * the fragment's view is destroyed.
 */
package app.base2

import android.view.View
import androidx.annotation.LayoutRes
import app.base.PresenterFragment

abstract class ViewCacheFragment<T : Any> : PresenterFragment<T> {
    var viewCache = mutableMapOf<Int, View?>()

    constructor() : super()

    constructor(@LayoutRes id: Int) : super(id)

    override fun clearViews() {
        viewCache.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    open fun allowsBackPress(): Boolean = false
}
