/*
 * Handles the limit-reached dialog result. A confirmation opens the library tab from the
 * fragment's context. A cancellation, another key or a fragment without a context does nothing.
 */
package app.player.listeners

import android.os.Bundle
import app.dialog.GenericDialogFragment
import net.soldenia.android.ui.main.MainActivity

class NpvrLimitResultListener(private val fragment: RecordingChannelFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        if (key == "npvr_limit_reached_dialog_request_key") {
            val confirmation = GenericDialogFragment.getConfirmation(bundle)
            if (confirmation) {
                fragment.context?.let { MainActivity.openLibraryTab(it) }
            }
        }
    }
}
