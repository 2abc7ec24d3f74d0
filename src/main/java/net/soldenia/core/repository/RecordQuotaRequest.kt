/*
 * Fetches the recording quota through a UserApi proxy built from authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun recordQuotaRequest() =
    RetrofitClient.authInstance.create(UserApi::class.java).getRecordQuota()
