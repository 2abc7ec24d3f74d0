package net.soldenia.core.repository.model

import fa.p

/**
 * Constant names are parcelled inside ChannelOffer, so renaming one breaks reading.
 */
enum class ChannelOfferType {
    @p(name = "channel") CHANNEL,
    @p(name = "pack") PACK
}
