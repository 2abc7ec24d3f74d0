/*
 * Holds one channel entry parsed from JSON with Moshi, where @Json maps snake_case keys onto
 * camelCase properties. Only id and freeboxId are non-null with no default. The Boolean flags
 * default to false, and promos and the three mediamat fields default to null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Some JSON keys differ from their property names beyond case, such as mediametrie_serial for
 * mediamatSerial, so search by key when tracing a value.
 */
data class ServicePlanChannel(
    val id: String,
    @Json(name = "freebox_id") val freeboxId: String,
    val name: String?,
    val description: String?,
    val adult: Boolean = false,
    val kids: Boolean = false,
    @Json(name = "icon_light") val iconLight: String?,
    @Json(name = "icon_dark") val iconDark: String?,
    val color: String?,
    val placeholders: ContentPictures?,
    @Json(name = "npvr_allowed") val npvrAllowed: Boolean = false,
    @Json(name = "startover_allowed") val startOverAllowed: Boolean = false,
    @Json(name = "free_access") val freeAccess: Boolean = false,
    /** IDs of streams */
    val streams: StreamIds?,
    val promos: List<Promo>? = null,
    @Json(name = "mediametrie_serial") val mediamatSerial: String? = null,
    @Json(name = "mediamat_live_id") val mediamatLiveId: Int? = null,
    @Json(name = "mediamat_replay_id") val mediamatReplayId: Int? = null,
    @Json(name = "is_test") val isTest: Boolean = false,
    /** Whether viewing stats may be reported for the channel. */
    @Json(name = "stat_allowed") val statAllowed: Boolean = false,
    @Json(name = "from_canalplus") val isCanalPlusGroup: Boolean = false
)
