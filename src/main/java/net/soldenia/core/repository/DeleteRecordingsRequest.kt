/*
 * Deletes recordings through authRightsInstance, passing the id list inside a DeleteRecordingsBody
 * rather than joined into one string like DeleteRecordingRequest.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.DeleteRecordingsBody

internal class DeleteRecordingsRequest(private val recordingIds: List<String>) {
    /**
     * Delete a record
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java)
            .deleteRecordings(DeleteRecordingsBody(recordingIds))
}
