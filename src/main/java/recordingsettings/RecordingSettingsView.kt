/*
 * Callback that the recording settings screen implements to receive loaded quota data.
 */
package recordingsettings

import ui.item.RecordQuotaData

interface RecordingSettingsView {
    fun onAction(
        data: RecordQuotaData
    )
}
