package net.soldenia.core.repository.model

import fa.p

/** A pack contains a list of channels. */
data class Pack(
    val id: String?,
    @p(name = "external_id")
    val externalId: String?,
    val name: String?,
    @p(name = "can_subscribe")
    val canSubscribe: Boolean?,
    @p(name = "can_unsubscribe")
    val canUnsubscribe: Boolean?,
    val channels: List<String>?
)
