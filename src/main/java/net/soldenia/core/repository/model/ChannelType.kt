package net.soldenia.core.repository.model

import fa.p

enum class ChannelType {
    @p(name = "channel") CHANNEL,
    @p(name = "regional_channel") REGIONAL,
    @p(name = "vod") VOD,
    @p(name = "mosaic") MOSAIC,
    @p(name = "test_channel") TEST_CHANNEL,
    UNKNOWN
}
