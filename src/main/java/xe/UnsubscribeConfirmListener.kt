package xe

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity
import net.soldenia.core.repository.model.TvSubscription

/**
 * Confirmation of the unsubscribe alert: opens the purchase-code screen that unsubscribes, now or
 * at the end of the term. Its RESULT_OK closes the details screen.
 */
class UnsubscribeConfirmListener(
    private val activity: SubscriptionDetailsActivity,
    private val alertDialogBuilder: AlertDialog.Builder,
    private val subscription: TvSubscription,
    private val withUnsubscribeNow: Boolean,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        activity.resultLauncher.launch(
            Intent(activity, UnsubscribeActivity::class.java)
                .putExtra("extra_subscription", subscription)
                .putExtra("extra_unsubscribe_now", withUnsubscribeNow)
        )
    }
}
