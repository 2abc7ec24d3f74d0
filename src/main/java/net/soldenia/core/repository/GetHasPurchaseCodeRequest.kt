/*
 * Calls hasPurchaseCode on a UserApi created from authRightsInstance on each invoke, returning
 * that call's result directly.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal class GetHasPurchaseCodeRequest {
    /**
     * Check if user hasPurchaseCode
     */
    suspend operator fun invoke() =
        RetrofitClient.authRightsInstance.create(UserApi::class.java).hasPurchaseCode()
}
