/*
 * Carries the offer text and price shown in the details header, copied from a ChannelOffer by the
 * secondary constructor.
 */
package app.ui.clicks

import net.soldenia.core.repository.model.ChannelOffer

data class OfferDetailsHeader(
    val promoMessage: String?,
    val subscribeDescription: String?,
    val name: String,
    val price: Long,
    val engagementMonths: Int?
) {
    constructor(offer: ChannelOffer) : this(
        offer.promoMessage,
        offer.subscribeDescription,
        offer.name,
        offer.price,
        offer.engagementMonths
    )
}
