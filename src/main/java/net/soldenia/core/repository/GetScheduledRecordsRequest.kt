/*
 * Calls getScheduledRecords through authInstance, creating a UserApi on each invoke and returning
 * the suspend call's result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetScheduledRecordsRequest {
    /**
     * Get scheduled record list
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java).getScheduledRecords()
}
