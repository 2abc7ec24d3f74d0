/*
 * Sends the challenge auth body through a UserApi proxy built from the login Retrofit client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChallengeBody

internal suspend fun challengeAuthRequest(body: ChallengeBody) =
    RetrofitClient.loginInstance.create(UserApi::class.java).challengeAuth(body)
