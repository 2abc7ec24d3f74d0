/*
 * Handles the enable-recording dialog result: on confirmation, it reads the payload as a rule id
 * and asks the presenter to update the quota with it.
 */
package app.player.listeners

import android.os.Bundle
import app.dialog.GenericDialogFragment

class EnableNpvrResultListener(private val fragment: RecordingChannelFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        // Other keys, a cancellation and a null payload all leave the quota unchanged.
        if (key == "enable_npvr_dialog_request_key") {
            val confirmation = GenericDialogFragment.getConfirmation(bundle)

            if (confirmation) {
                GenericDialogFragment.getPayload(bundle)?.let {
                    val ruleId = it as Int
                    fragment.presenter.updateRecordQuota(ruleId)
                }
            }
        }
    }
}
