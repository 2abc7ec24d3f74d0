package config

/** Timeouts in seconds, cache size in bytes. */
object NetworkConstants {
    const val DEFAULT_TIMEOUT = 30L
    const val WITH_LOGIN_TIMEOUT = 60L
    const val NETWORK_CACHE_SIZE = 10 * 1024 * 1024
}
