/*
 * Holds the title and instruction text shown with a QR code; this class is not Parcelable.
 */
package net.soldenia.core.repository.model

data class QrCodeInfos(
    val title: String,
    val instructions: String
)
