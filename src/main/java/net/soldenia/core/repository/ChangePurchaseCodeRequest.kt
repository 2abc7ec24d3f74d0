/*
 * Sends a purchase code change through a UserApi proxy built from authInstance and returns the
 * suspend call's result.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.ChangePurchaseCodeBody

internal suspend fun changePurchaseCodeRequest(body: ChangePurchaseCodeBody) =
    RetrofitClient.authInstance.create(UserApi::class.java).changePurchaseCode(body)
