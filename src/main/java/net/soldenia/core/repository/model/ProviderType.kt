package net.soldenia.core.repository.model

import fa.p

enum class ProviderType {
    @p(name = "tvod") TVOD,
    @p(name = "svod") SVOD,
    @p(name = "avod") AVOD,
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal values.
     */
    UNKNOWN,
}
