package net.soldenia.core.repository.model

import fa.p

enum class ChannelOfferState {
    @p(name = "subscribed") SUBSCRIBED,
    @p(name = "offered_subscribed") OFFERED_SUBSCRIBED,
    @p(name = "unsubscribed_end_of_month") UNSUBSCRIBED_END_MONTH,
    @p(name = "offered") OFFERED,
    @p(name = "unsubscribed") UNSUBSCRIBED,
    UNKNOWN
}
