/*
 * Maps the lowercase language codes used in JSON to enum constants through Moshi's @Json names,
 * with "none" as NONE.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class SubtitleLanguage {
    @Json(name = "none")
    NONE,

    @Json(name = "qad")
    QAD,

    @Json(name = "fra")
    FRA,

    @Json(name = "eng")
    ENG,

    @Json(name = "deu")
    DEU,

    @Json(name = "spa")
    SPA,

    @Json(name = "ita")
    ITA
}
