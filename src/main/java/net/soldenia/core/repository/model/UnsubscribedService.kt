package net.soldenia.core.repository.model

import fa.p

/**
 * ticketId is nullable, so a result can arrive with no ticket.
 */
data class UnsubscribedService(
    @p(name = "ticket_id") val ticketId: Long?
)
