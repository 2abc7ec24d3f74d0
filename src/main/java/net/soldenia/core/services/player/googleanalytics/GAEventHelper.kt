/*
 * Logs standard Firebase Analytics checkout, purchase, login, search and content-selection events
 * to the default Firebase Analytics instance. Each method builds one Bundle from predefined
 * parameter keys and calls logEvent once. The object keeps no state between calls, so the methods
 * can be called in any order. The checkout and purchase methods build the same bundle layout and
 * differ only in the event name they log.
 */
package net.soldenia.core.services.player.googleanalytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

object GAEventHelper {
    fun onBeginCheckoutEvent(
        totalValue: Long, // price x 100: ex: 390 = 3.9 €
        transactionId: String?,
        productId: String?,
        name: String?,
        affiliation: String?
    ) {
        // Converts cents to a decimal string. For example, 390 / 100f is 3.9f, which gives "3.9".
        // Float division keeps the fraction that integer division would drop.
        val value = (totalValue / 100f).toString()
        val analytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId.toString())
            putString(FirebaseAnalytics.Param.VALUE, value)

            // ITEMS holds a single product bundle, and its PRICE repeats the order total, so the
            // event describes a one-product order.
            putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                listOf<Bundle>(
                    bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to productId,
                        FirebaseAnalytics.Param.ITEM_NAME to name,
                        FirebaseAnalytics.Param.CURRENCY to "EUR",
                        FirebaseAnalytics.Param.PRICE to value,
                        FirebaseAnalytics.Param.AFFILIATION to affiliation
                    )
                ).toTypedArray()
            )
        }

        // Logged under the standard begin_checkout event name.
        analytics.logEvent(FirebaseAnalytics.Event.BEGIN_CHECKOUT, bundle)
    }

    fun onLoginEvent(method: String) {
        val analytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.METHOD, method)
        }
        analytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle)
    }

    /**
     * Uses the same bundle layout as onBeginCheckoutEvent, and only the logged event name differs.
     * A change to the parameters of one method usually needs the same change in the other.
     */
    fun onPurchaseEvent(
        totalValue: Long, // price x 100: ex: 390 = 3.9 €
        transactionId: String?,
        productId: String?,
        name: String?,
        affiliation: String?
    ) {
        // 390 becomes "3.9" here in the same way as in onBeginCheckoutEvent.
        val value = (totalValue / 100f).toString()
        val analytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CURRENCY, "EUR")
            putString(FirebaseAnalytics.Param.TRANSACTION_ID, transactionId.toString())
            putString(FirebaseAnalytics.Param.VALUE, value)

            putParcelableArray(
                FirebaseAnalytics.Param.ITEMS,
                listOf<Bundle>(
                    bundleOf(
                        FirebaseAnalytics.Param.ITEM_ID to productId,
                        FirebaseAnalytics.Param.ITEM_NAME to name,
                        FirebaseAnalytics.Param.CURRENCY to "EUR",
                        FirebaseAnalytics.Param.PRICE to value,
                        FirebaseAnalytics.Param.AFFILIATION to affiliation
                    )
                ).toTypedArray()
            )
        }

        analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle)
    }

    /**
     * The search term is sent unchanged under the standard search parameter key.
     */
    fun onSearchEvent(key: String) {
        val analytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SEARCH_TERM, key)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle)
    }

    /**
     * The id goes under ITEM_ID together with the content type.
     */
    fun onSelectContentEvent(contentType: String, id: String) {
        val analytics = Firebase.analytics
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType)
            putString(FirebaseAnalytics.Param.ITEM_ID, id)
        }
        analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }
}
