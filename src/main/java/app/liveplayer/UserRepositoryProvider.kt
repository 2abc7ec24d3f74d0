/*
 * Zero-argument function that returns the UserRepository object on each invoke.
 */
package app.liveplayer

import kotlin.jvm.internal.Lambda
import net.soldenia.core.repository.UserRepository

class UserRepositoryProvider : Lambda<UserRepository>(0), Function0<UserRepository> {
  override fun invoke(): UserRepository = UserRepository
}
