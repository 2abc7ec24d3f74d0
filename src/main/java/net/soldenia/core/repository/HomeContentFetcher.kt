/*
 * Requests the home content through UserApi built on RetrofitClient.instance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class HomeContentFetcher {
    suspend fun fetch() = RetrofitClient.instance.create(UserApi::class.java).getHomeContent()
}
