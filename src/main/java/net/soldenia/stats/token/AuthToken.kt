package net.soldenia.stats.token

import android.util.Base64
import org.json.JSONObject

/**
 * The app's auth bearer, mirrored here for the stats calls. Its JWT payload gives the expiry
 * ("exp", epoch seconds) and the user's consent to stats ("report_stats").
 */
internal object AuthToken {
    var value: String? = null
        set(value) {
            field = value
            payload = value?.split(".")?.getOrNull(1)?.let {
                runCatching { JSONObject(String(Base64.decode(it, Base64.DEFAULT))) }.getOrNull()
            }
        }

    private var payload: JSONObject? = null

    /** True without a readable token. */
    fun isExpired(): Boolean =
        (payload?.optLong("exp") ?: 0L) <= System.currentTimeMillis() / 1000

    val isStatsCollectionPermitted: Boolean
        get() = payload?.optBoolean("report_stats") == true
}
