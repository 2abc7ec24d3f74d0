/*
 * Fetches the record quota from UserRepository on Dispatchers.IO inside the BasePresenter's
 * launch. It then hands the quota to the view wrapped in RecordQuotaData.
 */
package recordingsettings

import android.util.Log

import kotlinx.coroutines.withContext

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.launch

import net.soldenia.core.repository.UserRepository

import presenter.BasePresenter

import ui.item.RecordQuotaData

class RecordingSettingsPresenter(
    val view: RecordingSettingsView
) : BasePresenter() {
    fun getRecordQuota() {
        launch {
            Log.d("RecordingSettingsPresenter", "getRecordQuota")
            val recQuota = withContext(Dispatchers.IO) {
                UserRepository.getRecordQuota()
            } ?: return@launch
            view.onAction(RecordQuotaData(recQuota))
        }
    }
}
