package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class TermsListFetcher(private val key: String?) {
    /**
     * Same rule as validation: key present means plain instance, null means auth.
     */
    suspend fun fetch() = (if (key != null) RetrofitClient.getInstance() else RetrofitClient.getAuthInstance())
        .b(UserApi::class.java).getTermsList(key)
}
