package app.utils

import android.view.View

/**
 * Base of the helpers that show a view of their own over the screen.
 */
abstract class BaseViewHelper {
    var view: View? = null
}
