/*
 * Media route button whose route dialogs come from a CustomMediaRouteDialogFactory installed once
 * at construction.
 */
package net.soldenia.android.ui.cast

import android.content.Context
import android.util.AttributeSet
import androidx.mediarouter.app.MediaRouteButton
import dialog.CustomMediaRouteDialogFactory

class CustomCastButton(
    context: Context,
    attrs: AttributeSet?,
) : MediaRouteButton(context, attrs) {
    init {
        setDialogFactory(CustomMediaRouteDialogFactory())
    }
}
