package net.soldenia.core.repository.model

import json.FieldName

/**
 * FieldName ties each constant to a lowercase wire name, separate from the Kotlin constant name.
 */
enum class VodStreamType {
    @FieldName(name = "dash")
    DASH,

    @FieldName(name = "hls")
    HLS,

    @FieldName(name = "http")
    HTTP
}
