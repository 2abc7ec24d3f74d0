/*
 * Function object that returns UserRepository on every call, for places expecting a provider
 * lambda.
 */
package app.home

import net.soldenia.core.repository.UserRepository

object UserRepositoryProvider : () -> UserRepository {
    override fun invoke() = net.soldenia.core.repository.UserRepository
}
