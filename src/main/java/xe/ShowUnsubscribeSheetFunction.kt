/*
 * Builds the unsubscribe bottom sheet and attaches an UnsubscribeAlertFunction for the same
 * activity and subscription as its confirm handler. It then shows the sheet without a tag and
 * returns it.
 */
package xe

import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import net.soldenia.core.repository.model.TvSubscription

class ShowUnsubscribeSheetFunction(
    private val activity: SubscriptionDetailsActivity,
    private val subscription: TvSubscription,
) : () -> UnsubscribeBottomSheet {
    override fun invoke(): UnsubscribeBottomSheet {
        val sheet = UnsubscribeBottomSheet()
        sheet.onConfirmed = UnsubscribeAlertFunction(activity, subscription)
        sheet.show(activity.supportFragmentManager, null)
        return sheet
    }
}
