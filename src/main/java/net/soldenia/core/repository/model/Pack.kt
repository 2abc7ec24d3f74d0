package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/** A pack contains a list of channels. */
data class Pack(
    val id: String?,
    @Json(name = "external_id")
    val externalId: String?,
    val name: String?,
    @Json(name = "can_subscribe")
    val canSubscribe: Boolean?,
    @Json(name = "can_unsubscribe")
    val canUnsubscribe: Boolean?,
    val channels: List<String>?
)
