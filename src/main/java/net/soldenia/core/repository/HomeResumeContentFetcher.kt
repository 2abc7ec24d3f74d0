/*
 * Requests the home resume content through UserApi, using the authRightsInstance client.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class HomeResumeContentFetcher {
    suspend fun fetch() = RetrofitClient.authRightsInstance.create(UserApi::class.java).getHomeResumeContent()
}
