/*
 * Describes how to play one item as parsed by Moshi: media URL, stream type, DRM and cipher, with
 * optional license server, headers, subtitles, thumbnails, ads info and resume position. Only
 * type, drm, streamType, cipher and mediaUrl are non-null.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class PlaybackInfo(
    val type: PlaybackType,
    val drm: VodDrm,
    @Json(name = "stream_type") val streamType: VodStreamType,
    val cipher: VodCipher,
    @Json(name = "media_url") val mediaUrl: String,
    @Json(name = "media_headers") val mediaHeaders: PlaybackHeaders?,
    @Json(name = "license_server") val licenseServer: String?,
    @Json(name = "license_headers") val licenseHeaders: PlaybackHeaders?,
    val subtitles: Map<String, String>?,
    val thumbnails: Thumbnails?,
    @Json(name = "session_token") val sessionToken: String?,
    @Json(name = "ads_info") val adsInfo: AdsInfo?,
    val position: Long?,
    @Json(name = "program_id") val programId: String?,
    @Json(name = "record_id") val recordId: String?
)
