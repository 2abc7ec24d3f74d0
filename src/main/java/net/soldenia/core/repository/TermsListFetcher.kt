/*
 * Fetches the terms list; a non-null key selects RetrofitClient.instance, and null falls back to
 * authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class TermsListFetcher(private val key: String?) {
    suspend fun fetch() = (if (key != null) RetrofitClient.instance else RetrofitClient.authInstance)
        .create(UserApi::class.java).getTermsList(key)
}
