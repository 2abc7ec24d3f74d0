/*
 * Action provider for a media route menu item that installs a new CustomMediaRouteDialogFactory at
 * construction, so its route dialogs come from it.
 */
package net.soldenia.android.ui.cast

import android.content.Context
import androidx.mediarouter.app.MediaRouteActionProvider
import dialog.CustomMediaRouteDialogFactory

/**
 * A [MediaRouteActionProvider] using a custom dialog factory.
 */
class CustomMediaRouteActionProvider(context: Context) : MediaRouteActionProvider(context) {
    init {
        val dialogFactory = CustomMediaRouteDialogFactory()
        setDialogFactory(dialogFactory)
    }
}
