package ui.item

/**
 * Data class containing the image urls of given media in the two modes: light and dark
 */
data class DarkLightImageUrl(
    val darkUrl: String,
    val lightUrl: String
)
