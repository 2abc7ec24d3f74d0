/*
 * Holds the auth token under the key OQEE_AUTH_TOKEN and passes every assigned value, null
 * included, on to StatsManager.
 */
package net.soldenia.core.repository

import net.soldenia.stats.StatsManager

class OqeeAuthToken(
    refreshFn: suspend () -> String,
    onChangeFn: () -> Unit
): ApiToken("OQEE_AUTH_TOKEN", refreshFn, onChangeFn) {
    override var value: String? = null
        set(value) {
            field = value
            StatsManager.setAuthBearer(value)
        }
    /**
     * False when the payload or its report_stats flag is missing.
     */
    val isStatsAllowed get() = payload?.getBoolean("report_stats") == true
}
