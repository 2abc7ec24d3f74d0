/*
 * Calls getTokenCat5 on the authInstance client, sending the given token wrapped in a
 * TokenCat5Param.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.TokenCat5Param

internal class TokenCat5Fetcher(private val token: String) {
    suspend fun fetch() = RetrofitClient.authInstance.create(UserApi::class.java).getTokenCat5(TokenCat5Param(token))
}
