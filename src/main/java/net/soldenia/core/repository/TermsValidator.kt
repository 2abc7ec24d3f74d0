/*
 * Submits every Term to validateTerms, each mapped with the same accepted flag by
 * UserRepository.mapToValidationTerm; a non-null key uses instance, and null uses authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.Term

internal class TermsValidator(private val key: String?, private val terms: List<Term>, private val accepted: Boolean) {
    suspend fun fetch() = (if (key != null) RetrofitClient.instance else RetrofitClient.authInstance)
        .create(UserApi::class.java).validateTerms(key, terms.map { UserRepository.mapToValidationTerm(it, accepted) })
}
