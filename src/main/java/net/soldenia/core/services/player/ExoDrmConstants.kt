package net.soldenia.core.services.player

// Widevine DRM property names and values

const val SECURITY_LEVEL = "securityLevel"
/**
 * Widevine L3 is the software-only security level.
 */
const val WIDEWINE_L3 = "L3"

/**
 * Current and maximum HDCP levels are separate property names.
 */
const val HDCP_LEVEL = "hdcpLevel"
const val MAX_HDCP_LEVEL = "maxHdcpLevel"
