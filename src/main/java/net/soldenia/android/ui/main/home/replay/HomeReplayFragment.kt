/*
 * Home tab that lists replay portals as tiles and reloads them each time it resumes. Tile taps go
 * straight to the presenter's requestNavigation. The presenter, built with this fragment as its
 * ReplayView, responds through the overrides: opening a portal, a coming-soon dialog, a
 * subscription prompt, an error toast, the loading state or a new list. The adapter's items list
 * is the shared state; showItems replaces its contents and sends only the differences to the
 * RecyclerView.
 */
package net.soldenia.android.ui.main.home.replay

import analytics.Screen
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import app.base.BaseActivity
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import app.base2.ViewCacheFragment
import net.soldenia.android.databinding.FragmentHomeReplayBinding
import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity
import net.soldenia.android.ui.replay.ReplayPortalActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import text.StringOrResId as StringOrResource
import config.AnalyticsTracker
import app.ui.ViewHelpers.showFragmentToast
import app.replay.ui.HomeReplayItem
import app.replay.ui.HomeReplayPresenter
import app.replay.ui.ReplayDiffCallback
import app.replay.ui.ReplayTileAdapter
import app.replay.ui.ReplayView

class HomeReplayFragment : ViewCacheFragment<HomeReplayPresenter>(R.layout.fragment_home_replay), ReplayView, ScreenProvider {
    private val binding by viewBinding(FragmentHomeReplayBinding::class.java, CreateMethod.BIND)
    private val presenter = HomeReplayPresenter(this)
    /**
     * The bound reference captures the presenter instance when the adapter is built, so presenter
     * must stay declared above this line.
     */
    private val adapter = ReplayTileAdapter(presenter::requestNavigation)

    override fun getScreenInfo(): Screen = Screen.REPLAY_PORTALS

    /**
     * When the fragment has no context, as after detaching, the navigation is dropped silently.
     */
    override fun openPortal(portalId: String?, portalName: String) {
        context?.let {
            startActivity(ReplayPortalActivity.createIntent(it, portalId, portalName))
        }
    }

    override fun showLoadError(message: StringOrResource) {
        context?.let { context ->
            val content = message.resolve(context) ?: return
            showFragmentToast(this, content, false)
        }
    }

    override fun onResume() {
        super.onResume()
        // The cast button is set up again on every resume, and the replay list is requested again
        // each time.
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.castButton)
        // The loading state is only shown while no replay is displayed yet
        setLoading(adapter.itemCount == 0)
        presenter.getReplays()

        /* Set Analytics Source  */
        AnalyticsTracker.get().source = GAVideoSource.REPLAY
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding.recycler) {
            // The recycler's size is declared fixed, so item changes do not make it remeasure
            // itself.
            setHasFixedSize(true)
            adapter = this@HomeReplayFragment.adapter
        }
    }

    override fun setLoading(loading: Boolean) {
        binding.fragmentHomeReplayLoading.isVisible = loading
    }

    override fun showComingSoon(portalName: String, @StringRes messageId: Int) {
        context?.let {
            AlertDialog.Builder(ContextThemeWrapper(it, R.style.AlertDialogTheme))
                .setTitle(portalName)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    /**
     * If the host activity is not a BaseActivity, the safe cast gives null and no subscribe dialog
     * appears.
     */
    override fun requestSubscription(channelId: String, tile: HomeReplayItem) {
        (activity as? BaseActivity)?.showSubscribeDialog(channelId, replayCategProgram = tile, subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.PORTAL_ACCESS)
    }

    override fun createPresenter(): HomeReplayPresenter {
        return presenter
    }

    override fun showItems(replays: List<HomeReplayItem>) {
        // The diff is computed before the items are replaced; for example, old [A, B] against new
        // [B, C] dispatches removing A and inserting C. Running it after the clear would compare
        // the new list with itself and dispatch nothing.
        val diffResult = DiffUtil.calculateDiff(ReplayDiffCallback(adapter.items, replays))
        adapter.items.clear()
        adapter.items.addAll(replays)
        diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(adapter))
    }
}
