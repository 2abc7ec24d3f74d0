/*
 * Sends a ChallengeLoginBody to UserApi.challengeLogin, using loginInstance instead of an
 * authenticated client instance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeLoginBody

internal suspend fun challengeLoginRequest(body: ChallengeLoginBody) =
    RetrofitClient.loginInstance.create(UserApi::class.java).challengeLogin(body)
