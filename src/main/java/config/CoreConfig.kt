package config

import android.os.Build
import java.io.File
import okhttp3.HttpUrl.Companion.toHttpUrl
import net.soldenia.core.services.player.googleanalytics.GAVideoStatsManager

/**
 * Settings of the data layer, filled by the Application at start.
 */
object CoreConfig {
    lateinit var appCacheDir: File
    lateinit var platform: String
    var versionCode = 0
    lateinit var userAgent: String
    val userAgentSuffix: String
        get() = "Android ${Build.VERSION.RELEASE} - ${Build.MANUFACTURER} ${Build.MODEL}"
    var deviceId: String? = null

    /** The live DASH manifest URL template and the token in it that a channel's stream id replaces. */
    lateinit var liveManifestUrl: Pair<String, String>
    var alternateManifestUrl: Pair<String, String>? = null
    lateinit var widevineLicenseUrl: String
    lateinit var videoStatsManager: GAVideoStatsManager
    var httpLoggingEnabled = false

    /**
     * Points every server URL (core and stats APIs, login page, images, error reports, online
     * check, streams) at one server, e.g. "http://127.0.0.1:8080/": its scheme, host and port
     * replace the original ones and the path stays, so "https://api.tvservice.example/api/"
     * becomes "http://127.0.0.1:8080/api/". Null leaves the URLs as they are.
     * The URLs read it on first use, so it is set before the first call.
     */
    var serverUrl: String? = null

    /** [url] as [serverUrl] has it. */
    fun url(url: String): String = serverUrl?.toHttpUrl()?.let { server ->
        url.toHttpUrl().newBuilder().scheme(server.scheme).host(server.host).port(server.port).build().toString()
    } ?: url
}
