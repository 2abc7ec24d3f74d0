package net.soldenia.core.repository.model

import fa.p

/**
 * Wire names are lowercase three-letter codes, plus "none" for NONE.
 */
enum class SubtitleLanguage {
    @p(name = "none")
    NONE,

    @p(name = "qad")
    QAD,

    @p(name = "fra")
    FRA,

    @p(name = "eng")
    ENG,

    @p(name = "deu")
    DEU,

    @p(name = "spa")
    SPA,

    @p(name = "ita")
    ITA
}
