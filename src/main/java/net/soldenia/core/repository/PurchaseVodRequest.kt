/*
 * Purchases a VOD through authInstance, passing vodId, offerId and price positionally into
 * VodOrderParam, so their order must match its constructor.
 */
package net.soldenia.core.repository

import net.soldenia.core.repository.api.UserApi
import net.soldenia.core.repository.model.VodOrderParam

internal class PurchaseVodRequest(
    private val vodId: String,
    private val offerId: String,
    private val price: Int
) {
    /**
     * Purchase a VOD
     */
    suspend operator fun invoke() =
        RetrofitClient.authInstance.create(UserApi::class.java)
            .purchaseVod(VodOrderParam(vodId, offerId, price))
}
