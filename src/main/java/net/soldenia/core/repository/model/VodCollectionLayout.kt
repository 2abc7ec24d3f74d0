/*
 * Layout kinds parsed by Moshi; BANNER and UNKNOWN have no @Json name, so only their constant
 * names match.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodCollectionLayout {
    @Json(name = "portrait") PORTRAIT,
    @Json(name = "landscape") LANDSCAPE,
    @Json(name = "portals") PORTALS,
    @Json(name = "hero") HERO,
    @Json(name = "trailer") TRAILER,
    BANNER,
    UNKNOWN,
}
