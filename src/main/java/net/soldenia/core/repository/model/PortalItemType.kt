/*
 * Kinds of portal entry, parsed from the JSON strings collection and replay.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class PortalItemType {
    @Json(name = "collection")
    COLLECTION,
    @Json(name = "replay")
    REPLAY,
}
