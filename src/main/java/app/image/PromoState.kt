/*
 * Parcelable sealed state that either holds loaded promo data or marks promos as shown or
 * dismissed.
 */
package app.image

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.model.PromosData

@Parcelize
sealed class PromoState : Parcelable {
    @Parcelize
    data class Promos(val promos: PromosData) : PromoState()

    @Parcelize
    object Shown : PromoState()

    @Parcelize
    object Dismissed : PromoState()
}
