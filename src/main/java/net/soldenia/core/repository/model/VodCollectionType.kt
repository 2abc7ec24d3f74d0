/*
 * Lists the collection kinds Moshi reads by their @Json names and maps each kind to a display
 * layout. Several kinds share one layout.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class VodCollectionType {
    @Json(name = "head")
    HEAD,
    @Json(name = "groups")
    GROUPS,
    @Json(name = "contents")
    CONTENTS,
    @Json(name = "contents_landscape")
    CONTENT_LANDSCAPE,
    @Json(name = "trailers")
    TRAILERS,
    @Json(name = "content_banner")
    CONTENT_BANNER,
    @Json(name = "group_banner")
    GROUP_BANNER,
    @Json(name = "portals")
    PORTALS,
    UNKNOWN;

    /**
     * The when has no else branch, so any new constant must get a layout here before the code
     * compiles.
     */
    fun toVodCollectionLayout(): VodCollectionLayout {
        return when (this) {
            HEAD, CONTENTS -> VodCollectionLayout.PORTRAIT
            PORTALS -> VodCollectionLayout.PORTALS
            GROUPS, CONTENT_LANDSCAPE -> VodCollectionLayout.LANDSCAPE
            TRAILERS -> VodCollectionLayout.TRAILER
            CONTENT_BANNER, GROUP_BANNER -> VodCollectionLayout.BANNER
            UNKNOWN -> VodCollectionLayout.UNKNOWN
        }
    }
}
