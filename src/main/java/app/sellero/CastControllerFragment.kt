/*
 * Gives the media router's controller fragment a CastControllerDialog as its dialog.
 */
package app.sellero

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.mediarouter.app.MediaRouteControllerDialog
import androidx.mediarouter.app.MediaRouteControllerDialogFragment

class CastControllerFragment : MediaRouteControllerDialogFragment() {

    override fun onCreateControllerDialog(
        context: Context,
        savedInstanceState: Bundle?
    ): MediaRouteControllerDialog {
        // The dialog is built from the fragment's own context, not from the context parameter.
        return CastControllerDialog( requireContext() )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        views.clear()
    }

    private val views = mutableMapOf<Int, View>()
}
