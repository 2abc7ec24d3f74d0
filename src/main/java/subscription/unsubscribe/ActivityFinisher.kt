/*
 * Wraps an UnsubscribeActivity as a string callback that ignores its argument and calls
 * submitCode.
 */
package subscription.unsubscribe

import net.soldenia.android.ui.settings.subscriptions.details.unsubscribe.UnsubscribeActivity

class ActivityFinisher(val activity: UnsubscribeActivity) : (String) -> Unit {
    override fun invoke(code: String) {
        activity.submitCode()
    }
}
