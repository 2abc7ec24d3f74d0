/*
 * Calls getRights through authNoProfileInstance; each invoke creates the UserApi and returns the
 * call's result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetRightsRequest {
    /**
     * Get rights from his account
     */
    suspend operator fun invoke() =
        RetrofitClient.authNoProfileInstance.create(UserApi::class.java).getRights()
}
