/*
 * Deletes recordings through authRightsInstance, joining the ids with ", " into one string, so
 * ["a","b"] is sent as "a, b".
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class DeleteRecordingRequest(private val recordingIds: List<String>) {
    /**
     * Delete a record
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java)
            .deleteRecording(recordingIds.joinToString())
}
