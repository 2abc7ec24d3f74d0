/*
 * Calls getSuggestedChannels through authInstance, building the UserApi anew on each invoke and
 * returning that call's result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetSuggestedChannelsRequest {
    /**
     * Get suggested channel list
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java).getSuggestedChannels()
}
