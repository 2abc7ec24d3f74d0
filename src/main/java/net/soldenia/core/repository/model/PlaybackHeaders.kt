/*
 * Carries the NPVR token, mapped from its literal HTTP header name.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class PlaybackHeaders(
    @Json(name = "X-Fbx-Npvr-Token") val npvrToken: String?
)
