/*
 * Lists the user's TV subscriptions. onCreate sets up the layout, toolbar and list. Every onResume
 * shows the loading indicator and asks the presenter to load; the presenter answers through
 * onSubscriptionsLoaded or onError, and setLoading switches between the spinner and the list.
 * Tapping a row opens SubscriptionDetailsActivity with the chosen subscription, so coming back
 * from it reloads the list.
 */
package net.soldenia.android.ui.settings.subscriptions

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import net.soldenia.android.databinding.ActivitySubscriptionsBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import by.kirich1409.viewbindingdelegate.CreateMethod
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity
import net.soldenia.android.ui.settings.subscriptions.details.SubscriptionDetailsActivity.Companion.EXTRA_SUBSCRIPTION
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.TvSubscription
import analytics.Screen
import subscriptions.SubscriptionsAdapter
import subscriptions.SubscriptionsPresenter
import subscriptions.SubscriptionsView

class SettingsSubscriptionsActivity : PresenterSheetFragment<SubscriptionsPresenter>(), SubscriptionsView, ScreenProvider {
    /**
     * BIND mode attaches to the view already set as content, so binding must not be read before
     * setContentView runs in onCreate.
     */
    private val binding by viewBinding(ActivitySubscriptionsBinding::class.java, CreateMethod.BIND)


    override fun getScreenInfo() = Screen.SUBSCRIPTIONS

    private var presenter: SubscriptionsPresenter = SubscriptionsPresenter(this)

    override fun createPresenter() = presenter

    /**
     * The adapter gets a reference to onSubscriptionSelected, so each row tap is routed there.
     */
    private val adapter =
        SubscriptionsAdapter(::onSubscriptionSelected)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subscriptions)

        setSupportActionBar(binding.toolbar)
        binding.toolbar?.apply {
            title = getString(R.string.activity_subscriptions_label)
            setNavigationIcon(R.drawable.ic_arrow_left)
            setNavigationOnClickListener { finish() }
        }

        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)

        binding.recyclerView.addItemDecoration(DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL))
    }

    override fun onResume() {
        super.onResume()
        setLoading(true)
        presenter.loadSubscriptions()
    }

    /**
     * The indicator and the list are never visible together: true shows only the spinner and false
     * shows only the list.
     */
    override fun setLoading(loading: Boolean) {
        if (loading) {
            binding.loadingIndicator.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.loadingIndicator.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * This only replaces the list contents; hiding the loading indicator is left to setLoading.
     */
    override fun onSubscriptionsLoaded(tvSubscriptions: List<TvSubscription>) {
        adapter.submitList(tvSubscriptions)
    }

    /**
     * This shows a short toast and leaves the loading state unchanged.
     */
    override fun onError() {
        Toast.makeText(this, R.string.activity_subscriptions_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * The subscription is sent under EXTRA_SUBSCRIPTION, the key the details screen reads it back
     * from.
     */
    private fun onSubscriptionSelected(subscription: TvSubscription) {
        val intent = Intent(this, SubscriptionDetailsActivity::class.java)
        intent.putExtra(EXTRA_SUBSCRIPTION, subscription)
        startActivity(intent)
    }
}
