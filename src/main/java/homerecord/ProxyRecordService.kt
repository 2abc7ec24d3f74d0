package homerecord

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.RecordsResponse

/**
 * Thread-safe is assured by suspending mutex
 */
object ProxyRecordService {
    /**
     * Kotlin's Mutex is not reentrant, so code holding the lock must not call the other locked
     * methods here.
     */
    private val mutex = Mutex()

    private var cachedRecords: RecordsResponse? = null

    suspend fun getRecords(): RecordsResponse? = mutex.withLock {
        if (cachedRecords == null) {
            // Fetched here directly: refreshRecords() would lock the non-reentrant mutex a second time
            UserRepository.getRecordResponse()?.let { cachedRecords = it }
        }
        return@withLock cachedRecords
    }

    /**
     * A failed fetch keeps the previous cache and returns false. Only a non-null response replaces
     * it.
     */
    suspend fun refreshRecords(): Boolean = mutex.withLock {
        val recordsResponse = UserRepository.getRecordResponse()
        if (recordsResponse != null) {
            cachedRecords = recordsResponse
            return@withLock true
        }

        false
    }
}
