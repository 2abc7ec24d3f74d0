package homerecord

import net.soldenia.core.repository.model.Record

/**
 * Receives records to show; HomeRecordPresenter calls it on its main dispatcher.
 */
interface RecordsListener {
    fun onRecordsUpdated(records: List<Record>)
}
