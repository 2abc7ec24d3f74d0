package net.soldenia.core.repository.model

import fa.p

/**
 * A body sent by the API describing the subscription is done successfully or not
 *
 * @param ticketId   Identifier of the ticket of the vod subscribed.
 */
data class SubscribedService(
    @p(name = "ticket_id") val ticketId: Long?,
)
