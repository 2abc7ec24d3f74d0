/*
 * Fetches VOD purchases through a UserApi proxy built from authInstance.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi

internal suspend fun vodPurchasesRequest() =
    RetrofitClient.authInstance.create(UserApi::class.java).getVodPurchases()
