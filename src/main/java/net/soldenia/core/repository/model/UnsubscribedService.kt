/*
 * Moshi model whose ticket_id may be absent, which leaves ticketId null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class UnsubscribedService(
    @Json(name = "ticket_id") val ticketId: Long?
)
