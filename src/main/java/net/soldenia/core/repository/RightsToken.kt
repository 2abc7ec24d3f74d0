/*
 * Extends ApiToken with the rights data carried in its decoded payload. The base computeValue runs
 * first, and only then is its payload read to fill the purchase-code flag, the parental-code flag
 * and the list of subscribed service names.
 */
package net.soldenia.core.repository

import android.util.Log
import logging.logError

class RightsToken(
    refreshFn: suspend () -> String,
    onChangeFn: () -> Unit
) : ApiToken("FREE_RIGHTS_TOKEN", refreshFn, onChangeFn) {
    companion object {
        private const val TAG = "RightsToken"
        const val HAS_PURCHASE_CODE = "has_purchase_code"
        const val HAS_PARENTAL_CODE = "has_parental_code"
        const val SUBSCRIBED_SERVICES = "services"
    }

    var hasPurchaseCode = false
    var hasParentalCode = false
    private var subscribedServices: List<String> = emptyList()

    /**
     * If there is no payload, the fields keep their old values. If a key is missing or has the
     * wrong type, fields set before the failure keep their new values, and later fields keep their
     * old ones. The base result is returned either way.
     */
    override fun computeValue(value: String): Boolean {
        val computeValue = super.computeValue(value)
        super.payload?.run {
            try {
                hasPurchaseCode = get(HAS_PURCHASE_CODE) as Boolean
                hasParentalCode = get(HAS_PARENTAL_CODE) as Boolean
                val array = getJSONArray(SUBSCRIBED_SERVICES)
                subscribedServices = mutableListOf<String>().apply {
                    for (i in 0 until array.length()) {
                        add(array[i] as String)
                    }
                }
            } catch (ex: Exception) {
                logError(
                    TAG,
                    "Could not to retrieve purchase / parental code status or services from JSON payload: $ex",
                    null
                )
            }
        } ?: Log.e(
            TAG,
            "Cannot further decode JSON payload as it is missing."
        )
        return computeValue
    }

    /**
     * Exact, case-sensitive match. It is false until a payload with a services array has been
     * decoded.
     */
    fun isSubscribedToService(serviceName: String) =
        subscribedServices.contains(serviceName)
}
