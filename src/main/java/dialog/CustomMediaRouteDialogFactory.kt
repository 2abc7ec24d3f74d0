package dialog

import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import androidx.mediarouter.app.MediaRouteControllerDialogFragment
import androidx.mediarouter.app.MediaRouteDialogFactory
import app.garrarel.CastChooserDialog
import app.sellero.CastControllerFragment

/** Route dialogs of the cast button and menu: the device chooser sheet and the restyled controller. */
class CustomMediaRouteDialogFactory : MediaRouteDialogFactory() {
    override fun onCreateChooserDialogFragment(): MediaRouteChooserDialogFragment = CastChooserDialog()

    override fun onCreateControllerDialogFragment(): MediaRouteControllerDialogFragment = CastControllerFragment()
}
