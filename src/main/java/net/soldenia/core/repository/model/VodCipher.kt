package net.soldenia.core.repository.model

import fa.p

/**
 * Each constant is tagged with the lowercase name it pairs with.
 */
enum class VodCipher {
    @p(name = "clear") CLEAR,
    @p(name = "cenc") CENC,
    @p(name = "cbcs") CBCS,
}
