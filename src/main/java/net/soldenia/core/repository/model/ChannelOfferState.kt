/*
 * States an offer can be in, with the JSON value Moshi uses for each; UNKNOWN has no JSON name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class ChannelOfferState {
    @Json(name = "subscribed") SUBSCRIBED,
    @Json(name = "offered_subscribed") OFFERED_SUBSCRIBED,
    @Json(name = "unsubscribed_end_of_month") UNSUBSCRIBED_END_MONTH,
    @Json(name = "offered") OFFERED,
    @Json(name = "unsubscribed") UNSUBSCRIBED,
    UNKNOWN
}
