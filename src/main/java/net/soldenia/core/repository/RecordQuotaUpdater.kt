/*
 * Sends a new record quota, wrapped in RecordQuotaUpdateParam, to UserApi through the authInstance
 * client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.RecordQuotaUpdateParam

internal class RecordQuotaUpdater(private val quota: Int) {
    suspend fun fetch() = RetrofitClient.authInstance.create(UserApi::class.java)
        .updateRecordQuota(RecordQuotaUpdateParam(quota))
}
