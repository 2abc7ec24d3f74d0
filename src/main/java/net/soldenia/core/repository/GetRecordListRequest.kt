/*
 * Calls getRecordList through authInstance, not the authRightsInstance that the recording
 * deletions use.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetRecordListRequest {
    /**
     * Get the record list
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java).getRecordList()
}
