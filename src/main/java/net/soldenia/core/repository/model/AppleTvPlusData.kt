/*
 * Holds a title, legal text and QR code data; its snake_case keys are mapped through @Json names.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class AppleTvPlusData(
    val title: String,
    val legal: String,
    @Json(name = "qr_code") val qrCode: String,
    @Json(name = "qr_code_infos") val qrCodeInfos: QrCodeInfos,
)
