/*
 * Shows one subscription handed over in the intent under EXTRA_SUBSCRIPTION and offers at most one
 * main action for it. If the extra is absent, the screen shows a toast and closes at once. Any
 * activity launched through resultLauncher that returns RESULT_OK also closes this screen.
 * onCreate sets firebaseAnalytics so that onResume can log a screen view.
 */
package net.soldenia.android.ui.settings.subscriptions.details

import android.app.Activity
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import app.base.BaseActivity
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import messages.ToastUtils
import net.soldenia.android.databinding.ActivitySettingsSubscriptionDetailsBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ChannelOfferState
import net.soldenia.core.repository.model.TvSubscription
import xe.ShowUnsubscribeSheetFunction
import xe.StartPurchaseCodeFunction
import analytics.DetailsScreen
import helpers.notNullPair

class SubscriptionDetailsActivity : BaseActivity() {

    private val binding by viewBinding(ActivitySettingsSubscriptionDetailsBinding::class.java, CreateMethod.INFLATE)

    /**
     * The launcher is registered as a property initializer, so it exists before the activity
     * starts, as the Activity Result API requires. Any result other than RESULT_OK keeps the
     * screen open.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // It is set here so it is ready for the screen-view event that onResume logs.
        firebaseAnalytics = Firebase.analytics

        val subscription = intent?.extras?.getParcelable<TvSubscription>(EXTRA_SUBSCRIPTION)
        if (subscription != null) {
            setContentView(binding.root)

            binding.toolbar.apply {
                title = subscription.name
                setNavigationOnClickListener { finish() }
            }

            binding.title.text = subscription.name

            // canUnsubscribe is tested first, so it wins even when the state is
            // UNSUBSCRIBED_END_MONTH. That state alone pairs the cancel_unsubscription label with
            // StartPurchaseCodeFunction, and every other case yields no label and no action.
            val mainActionPair =
                when {
                    subscription.canUnsubscribe -> Pair(
                        R.string.unsubscribe_subscription,
                        ShowUnsubscribeSheetFunction(this, subscription)
                    )
                    subscription.state == ChannelOfferState.UNSUBSCRIBED_END_MONTH -> Pair(
                        R.string.cancel_unsubscription,
                        StartPurchaseCodeFunction(this, subscription)
                    )
                    else -> Pair(null, null)
                }
            // The button is only shown when both a label and an action are available
            notNullPair(mainActionPair.first, mainActionPair.second)?.let { (mainActionText, mainActionListener) ->
                binding.mainAction.apply {
                    setText(mainActionText)
                    setOnClickListener { mainActionListener.invoke() }
                    isVisible = true
                }
            } ?: run {
                binding.mainAction.isVisible = false
            }
        } else {
            ToastUtils.showToast(this, "Subscription details: missing subscription!")
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // The event is logged on every resume, not only the first, with a fixed screen name and
        // the screen class taken from DetailsScreen's simple class name.
        firebaseAnalytics.logEvent("screen_view", Bundle().apply {
            putString("screen_name", "subscriptions_details")
            putString("screen_class", DetailsScreen::class.java.simpleName)
        })
    }

    companion object {
        const val EXTRA_SUBSCRIPTION = "extra_subscription"
    }
}
