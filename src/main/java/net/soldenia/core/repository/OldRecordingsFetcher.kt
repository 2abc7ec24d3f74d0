package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class OldRecordingsFetcher {
    /**
     * Uses the auth instance and takes no parameters, so calls are identical.
     */
    suspend fun fetch() = RetrofitClient.getAuthInstance().b(UserApi::class.java).getOldRecordings()
}
