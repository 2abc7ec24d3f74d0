/*
 * Shows the confirm alert for the choice made in the unsubscribe bottom sheet. The flag decides
 * which wording the message uses and is passed unchanged to the confirm listener.
 */
package xe

import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import android.view.ContextThemeWrapper

import androidx.appcompat.app.AlertDialog

import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.TvSubscription

class UnsubscribeAlertFunction(
    private val activity: SubscriptionDetailsActivity,
    private val subscription: TvSubscription,
) : (Boolean) -> Unit {

    override fun invoke(withUnsubscribeNow: Boolean) {
        // Wrapping the activity applies the alert theme to this dialog only.
        val alertDialogBuilder = AlertDialog.Builder(ContextThemeWrapper(activity, R.style.AlertDialogTheme))
        alertDialogBuilder.apply {
            setTitle(activity.getText(R.string.activity_subscription_details_unsubscribe_alert_dialog_title))
            // The message format takes the subscription name first, then the now or end-of-term
            // phrase chosen by the flag.
            setMessage(activity.getString(
                R.string.activity_subscription_details_unsubscribe_alert_dialog_message,
                subscription.name,
                if (withUnsubscribeNow) {
                    activity.getString(
                        R.string.activity_subscription_details_unsubscribe_alert_dialog_message_with_unsubscribe_now
                    )
                } else {
                    activity.getString(
                        R.string.activity_subscription_details_unsubscribe_alert_dialog_message_with_unsubscribe_end_of_term
                    )
                }
            ))
            // The listener receives the builder as well as the activity, subscription and flag.
            setPositiveButton(
                R.string.confirm,
                UnsubscribeConfirmListener(activity, alertDialogBuilder, subscription, withUnsubscribeNow)
            )
            setNegativeButton(android.R.string.cancel, UnsubscribeCancelListener)
            show()
        }
    }
}
