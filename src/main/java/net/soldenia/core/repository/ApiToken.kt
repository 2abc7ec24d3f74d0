/*
 * Holds one JWT-style token. computeValue splits it on dots, reads exp from the Base64 JSON middle
 * part, and accepts the token only if it is not near expiry. load then saves it through
 * SharedPrefService and calls onChangeFn, and refresh gets a new string from refreshFn and loads
 * it. Any rejection calls invalidate, which clears the state and removes the stored copy.
 */
package net.soldenia.core.repository

import android.util.Base64
import android.util.Log
import kotlinx.coroutines.runBlocking
import net.soldenia.core.services.SharedPrefService
import org.json.JSONException
import org.json.JSONObject

open class ApiToken(
    val name: String,
    val refreshFn: suspend () -> String,
    val onChangeFn: () -> Unit
) {
    open var value: String? = null
    private var expiration: Long = 0
    var payload: JSONObject? = null

    open fun computeValue(value: String): Boolean {
        val parts = value.split(".")
        // Extra parts beyond three are accepted, and only the second part is read.
        if (parts.size < 3) {
            Log.e(TAG, "malformed $name token: ${parts.size}")
            invalidate()
            return false
        }
        try {
            val jsonString = Base64.decode(parts[1], 0)
                            .toString(Charsets.UTF_8)
            payload = JSONObject(jsonString)
            // A missing or non-numeric exp throws JSONException, so the token is invalidated.
            expiration = payload!!.getLong("exp")
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "failed to decode base64 payload: $e")
            invalidate()
            return false
        } catch (e: JSONException) {
            Log.e(TAG, "failed to decode json payload: $e")
            invalidate()
            return false
        }
        return if (isExpired()) {
            Log.e(TAG, "token is expired")
            invalidate()
            false
        } else {
            this.value = value
            true
        }
    }

    fun invalidate() {
        Log.i(TAG, "Invalidate $name")
        expiration = 0
        payload = null
        value = null
        SharedPrefService.removeToken(this)
    }

    @Synchronized
    fun isExpired(marginSeconds: Long = TOKEN_REFRESH_MARGIN): Boolean {
        // exp is in seconds. For example, exp 1000 and now 900 give 100 < 120, so the token counts
        // as expired two minutes early. After invalidate, an expiration of 0 is always expired.
        return expiration - System.currentTimeMillis() / 1000 < marginSeconds
    }

    fun load(value: String): Boolean {
        if (!computeValue(value)) {
            return false
        }
        SharedPrefService.saveToken(this)
        onChangeFn()
        return true
    }

    @Synchronized
    fun refresh() = runBlocking {
        Log.i(TAG, "refreshing $name token")
        val value = try {
            refreshFn()
        } catch (e: ApiException) {
            Log.e(TAG, "failed to renew $name token")
            throw e
        }
        try {
            Log.i(TAG, "got $name")
            if (!load(value)) {
                throw ApiException(message = "Failed to refresh token, error occur in load()")
            }
        } catch (e: ApiException) {
            Log.e(TAG, "failed to renew $name token")
            throw e
        }
    }

    companion object {
        private const val TAG = "ApiToken"
        const val TOKEN_REFRESH_MARGIN: Long = 120
    }
}
