package app.avatar

/**
 * The picture, colour and tone of an avatar, or null when one of them is missing.
 */
fun avatarParts(image: String?, color: String?, tone: String?): Triple<String, String, String>? =
    if (image != null && color != null && tone != null) Triple(image, color, tone) else null
