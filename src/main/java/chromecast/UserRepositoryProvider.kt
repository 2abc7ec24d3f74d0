/*
 * Exposes the UserRepository singleton as a zero-argument provider function.
 */
package chromecast

import net.soldenia.core.repository.UserRepository

object UserRepositoryProvider : Function0<UserRepository> {
    override fun invoke(): UserRepository {
        return UserRepository
    }
}
