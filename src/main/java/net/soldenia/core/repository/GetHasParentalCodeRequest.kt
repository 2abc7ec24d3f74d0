/*
 * Calls hasParentalCode on a UserApi created from authRightsInstance, returning that suspend
 * call's result directly.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetHasParentalCodeRequest {
    /**
     * Check if user hasParentalCode
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).hasParentalCode()
}
