/*
 * Audio language choices; Moshi reads the three-letter lowercase codes, plus auto, into these
 * constants, so an unlisted code in JSON has no matching constant.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

enum class AudioLanguage {
    @Json(name = "auto")
    AUTO,

    @Json(name = "qaa")
    QAA,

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
    ITA,
}
