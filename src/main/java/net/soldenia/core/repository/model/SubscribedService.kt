package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * A body sent by the API describing the subscription is done successfully or not
 *
 * @param ticketId   Identifier of the ticket of the vod subscribed.
 */
data class SubscribedService(
    @Json(name = "ticket_id") val ticketId: Long?,
)
