/*
 * Binds the offer details header once, in its initializer, from the OfferDetailsHeader passed in,
 * so its text is fixed at construction.
 */
package app.ui.clicks

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.kotlin.internal.CommonUtils
import net.soldenia.androidmobilf.R

class OfferDetailsHeaderViewHolder(
        offerDetailsHeader: OfferDetailsHeader,
        view: View
) : RecyclerView.ViewHolder(view) {
    val promoView: TextView = itemView.findViewById(R.id.channelOfferPromo)
    val nameView: TextView = itemView.findViewById(R.id.channelOfferName)
    val priceView: TextView = itemView.findViewById(R.id.channelOfferPrice)
    val engagementView: TextView = itemView.findViewById(R.id.channelOfferEngagement)

    init {
        // Joins the non-empty promo message and subscribe description with ", " and hides the
        // promo view when neither remains, e.g. "A" and null give "A", while two nulls hide it.
        listOf(offerDetailsHeader.promoMessage,
                offerDetailsHeader.subscribeDescription)
                .filter { !it.isNullOrEmpty() }
                .joinToString(", ")
                .takeIf { it.isNotEmpty() }?.let { promoView.text = it }
                ?: run { promoView.visibility = View.GONE }
        nameView.text = offerDetailsHeader.name
        priceView.text = itemView.resources.getString(
                R.string.activity_offer_details_item_price,
                CommonUtils.centsToFloat(offerDetailsHeader.price)
        )
        // A null engagement counts as 0 months, which picks both the plural form and the number
        // shown.
        engagementView.text = itemView.resources.getQuantityString(
                R.plurals.activity_offer_details_item_engagement,
                offerDetailsHeader.engagementMonths ?: 0,
                offerDetailsHeader.engagementMonths ?: 0
        )
    }
}
