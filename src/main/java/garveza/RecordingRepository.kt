/*
 * Wraps user and search-content repository calls for recordings so that caught exceptions are
 * logged and turned into fallback values (false, null or an empty list) instead of being thrown.
 * Callers therefore cannot tell a caught failure from a negative or empty result.
 */
package garveza

import android.util.Log
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.SearchContentRepository
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.MultiProgramContent
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.ScheduledRecord

class RecordingRepository {

    suspend fun deleteRecording(recordId: String): Boolean = try {
        UserRepository.deleteRecordings(listOf(recordId))
    } catch (e: Exception) {
        Log.e(LOG_TAG, "[deleteRecording] failed to delete recording with id $recordId", e)
        false
    }

    /**
     * Only ApiException is caught here, so other exceptions reach the caller, unlike in the other
     * methods.
     */
    suspend fun getProgramContent(recordId: String): MultiProgramContent? = try {
        SearchContentRepository.getContent(recordId)
    } catch (e: ApiException) {
        Log.e(LOG_TAG, "[getProgramContent] failed to get data with id <$recordId>", e)
        null
    }

    suspend fun getRecordings(): List<Record> = try {
        val recordList = mutableListOf<Record>()
        // A null result gives an empty list. Otherwise the entries of every returned group are
        // concatenated in order, so groups of 2 and 3 records give 5.
        UserRepository.getRecordList()?.forEach { list -> recordList.addAll(list.entries) }
        recordList
    } catch (e: Exception) {
        Log.e(LOG_TAG, "[getRecordings] failed to get recordings.", e)
        emptyList()
    }

    suspend fun getScheduledRecordings(): List<ScheduledRecord> = try {
        UserRepository.getScheduledRecords()
    } catch (e: Exception) {
        Log.e(LOG_TAG, "[getScheduledRecordings] failed to get scheduled recordings.", e)
        emptyList()
    }

    private companion object {
        const val LOG_TAG = "RecordingRepository"
    }
}
