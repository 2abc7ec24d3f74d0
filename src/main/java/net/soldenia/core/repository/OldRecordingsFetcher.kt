/*
 * Requests old recordings through UserApi built on the authInstance client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class OldRecordingsFetcher {
    suspend fun fetch() = RetrofitClient.authInstance.create(UserApi::class.java).getOldRecordings()
}
