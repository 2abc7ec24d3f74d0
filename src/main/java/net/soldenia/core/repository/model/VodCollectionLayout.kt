package net.soldenia.core.repository.model

import fa.p

enum class VodCollectionLayout {
    @p(name = "portrait") PORTRAIT,
    @p(name = "landscape") LANDSCAPE,
    @p(name = "portals") PORTALS,
    @p(name = "hero") HERO,
    @p(name = "trailer") TRAILER,
    /**
     * BANNER and UNKNOWN carry no name tag, unlike the constants above.
     */
    BANNER,
    UNKNOWN,
}
