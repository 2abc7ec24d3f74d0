/*
 * Shows the home screen's list of live channels and wires the list and its player to a presenter
 * that loads the data on the IO dispatcher. Item clicks and fullscreen clicks record a stat hit,
 * then either launch a program lookup or hand the stream to the activity's player. Lifecycle
 * callbacks control playback: onResume restores or reloads the list depending on how long
 * fullscreen lasted, and onPause stops the inline player unless fullscreen was just opened.
 * onDestroyView stores the playing row's position, and onResume and showChannels use it to restore
 * the list.
 */
package net.soldenia.android.ui.main.home.live

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.PresenterFragment
import app.channel.ClickDispatcher
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import app.base.BaseActivity
import app.base.ScreenProvider
import config.AnalyticsTracker as VideoAnalytics
import messages.showToast
import kotlinx.coroutines.launch
import home.live.CurrentProfileCoroutine
import home.live.HomeLiveItemAnimator
import home.live.HomeLivePresenter
import home.live.HomeLiveView
import home.live.LiveItem
import home.live.LiveItemAdapter
import home.live.LiveScrollDecoration
import home.live.RunningProgramCoroutine
import home.live.SuggestedLiveCoroutine
import net.soldenia.android.databinding.FragmentHomeLiveBinding
import net.soldenia.android.ui.channel.ChannelActivity
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.player.PlayerManager
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.services.providers.TimeProvider
import net.soldenia.core.ui.services.StatModelDataService
import analytics.Screen as TrackedScreen

class HomeLiveFragment :
    PresenterFragment<HomeLivePresenter>(R.layout.fragment_home_live),
    HomeLiveView,
    ScreenProvider {

    /**
     * Created with the fragment and handed out by createPresenter, so the presenter and its
     * timestamp outlive view recreation.
     */
    private var presenter: HomeLivePresenter = HomeLivePresenter(this)
    /**
     * Held as a field, so it survives onDestroyView, which detaches it from the old list and keeps
     * its playing position for the next view.
     */
    private val adapter: LiveItemAdapter =
        LiveItemAdapter(::onItemClickListener, ::onFullscreenListener, ::onSeeAllChannelsClick)

    override fun createPresenter(): HomeLivePresenter {
        return presenter
    }

    private val binding: FragmentHomeLiveBinding by viewBinding(FragmentHomeLiveBinding::class.java)

    private val statModelDataService = StatModelDataService()
    private var scrollState = LiveScrollDecoration()

    override fun getScreenInfo(): TrackedScreen = TrackedScreen.SUGGESTED_CHANNELS

    /**
     * Opens the live in the fullscreen player
     */
    private fun onFullscreenListener(live: LiveItem.LiveData) {
        // Counted before playback starts, the same way as an ordinary item click.
        statModelDataService.recordStatHit(live)
        // Cleared again in onResume when the fragment returns from the fullscreen player.
        scrollState.paused = true
        // mark as true, so we won't pause player in onPause()
        fullscreen = true
        // Read in onResume to decide whether the current lives can be kept or must be reloaded.
        presenter.timestamp = TimeProvider.getCurrentTimeMillis()
        (activity as? BaseActivity)?.playLiveStream(
            live.streamUrl,
            live.channelId,
            live.channelNumber,
            live.access,
            true
        )
    }

    private fun onItemClickListener(live: LiveItem.LiveData) {
        statModelDataService.recordStatHit(live)
        val channelId = live.channelId
        val currentTimeMillis = System.currentTimeMillis()
        val streamInfos = PlayerManager.getCurrentStreamInfos()
        // start time of the currently played stream
        val timestamp = currentTimeMillis - (streamInfos.second - streamInfos.first)
        // Example: with now at 1,000,000 and stream infos of (10,000, 40,000), the channel is
        // queried at 970,000.
        presenter.launch(presenter.ioDispatcher) { RunningProgramCoroutine(channelId, timestamp, presenter).awaitAll() }
    }

    private fun onSeeAllChannelsClick() {
        context?.let {
            startActivity(Intent(it, ChannelActivity::class.java))
        }
    }

    /**
     * do not stop player on fullscreen click
     */
    private var fullscreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Removed again in onDestroy, so the service follows this fragment's lifecycle between the
        // two calls.
        lifecycle.addObserver(statModelDataService)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.profileMenu.setOnClickListener(ClickDispatcher(this, 2))
        binding.logo.setOnClickListener { onSeeAllChannelsClick() }
        binding.homeLives.run {
            adapter = this@HomeLiveFragment.adapter
            itemAnimator = HomeLiveItemAnimator()
            // Clears any existing decorations so that only the scroll tracker and at most one
            // divider are attached, in that order.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(this@HomeLiveFragment.scrollState)
            // The divider is added only when the separator drawable resolves; otherwise the list
            // has no divider.
            ContextCompat.getDrawable(context, R.drawable.live_separator)?.let {
                addItemDecoration(
                    DividerItemDecoration(context, DividerItemDecoration.VERTICAL).also { d -> d.setDrawable(it) }
                )
            }
        }
    }

    override fun setCurrentProfile(currentProfile: Profile) = binding.profileMenu.loadAvatar(
        currentProfile.url,
        currentProfile.avatarColor,
        currentProfile.avatarTone
    )

    override fun setLoading(refreshing: Boolean) {
        binding.homeLives.isVisible = !refreshing
        binding.refreshingLives.isVisible = refreshing
        binding.refreshingLives.setAnimating(refreshing)
    }

    override fun showChannels(lives: List<LiveItem>, scrollPosition: Int, scroll: Boolean) {
        adapter.submitList(lives)
        adapter.pendingPosition = scrollPosition
        // The scroll waits for the next layout so the submitted items exist before
        // scrollToPosition runs.
        binding.homeLives.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removed on the first call, so each showChannels scrolls only once.
                v.removeOnLayoutChangeListener(this)
                binding.homeLives.scrollToPosition(scrollPosition)
                // Posted so playback starts after the scroll has been applied to the layout.
                binding.homeLives.post {
                    // show the video of the playing item
                    adapter.playingHolder?.play(true)
                }
            }
        })
    }

    /**
     * The Elvis operator yields Unit when no row is playing, which matches the Unit return type.
     */
    override fun restartPlayback() = adapter.playingHolder?.play(force = true) ?: Unit

    override fun showContent(contentId: String?) {
        // A null id opens nothing.
        contentId ?: return
        context?.let {
            startActivity(ProgramActivity.createIntent(it, ProgramActivity.NavArgs.Search(contentId)))
        }
    }

    override fun showEmpty() {
        context?.showToast(R.string.error_home_live_unknown_program)
    }

    override fun onStart() {
        super.onStart()
        // The profile is reloaded on every start, so the avatar stays current after a profile
        // switch elsewhere.
        presenter.launch(presenter.ioDispatcher) { CurrentProfileCoroutine(presenter).awaitAll() }
    }

    override fun onResume() {
        super.onResume()

        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.mediaRouteButton)

        // reset scroll tracker
        scrollState.paused = false

        // No setting of this version turns autoplay off, so the lives always resume.
        val resume = true
        if (!resume) {
            adapter.stopPlaying()
        }

        // Turns the position saved in onDestroyView into a channel id. It is null when nothing was
        // saved, the list is shorter, or the row isn't a live item.
        val channelId = adapter.pendingPosition?.let { position ->
            (adapter.currentList.getOrNull(position) as? LiveItem.LiveData)?.channelId
        }

        // back from fullscreen: keep the lives unless more than 5 minutes passed
        val fullscreenTimestamp = presenter.timestamp
        // No fullscreen stamp means a normal entry, so the loader is shown before reloading.
        if (fullscreenTimestamp == null) {
            presenter.view.setLoading(true)
        } else {
            // Example: a stamp of 1,000,000 expires only once the time passes 1,300,000, so at
            // 1,250,000 the lives are kept.
            val expired = fullscreenTimestamp + 300000 < TimeProvider.getCurrentTimeMillis()
            if (!expired) {
                Log.d(
                    "HomeLivePresenter",
                    "getLiveData after fullscreen => return " + (if (resume) " + resume player" else "")
                )
                // Cleared in both branches, so the stamp affects only the first resume after
                // fullscreen.
                presenter.timestamp = null
                if (resume) {
                    presenter.view.restartPlayback()
                }
                VideoAnalytics.getInstance().setSource(GAVideoSource.SUGGESTED)
                // The early return skips the reload below.
                return
            }
            Log.d("HomeLivePresenter", "getLiveData after fullscreen => force refresh + stop player")
            presenter.timestamp = null
            // An expired session releases the player before the list is reloaded.
            PlayerManager.stopAndRelease()
            presenter.view.setLoading(true)
        }
        presenter.launch(presenter.ioDispatcher) { SuggestedLiveCoroutine(presenter, channelId, resume).awaitAll() }

        VideoAnalytics.getInstance().setSource(GAVideoSource.SUGGESTED)
    }

    override fun onPause() {
        super.onPause()

        // This is set only by onFullscreenListener and cleared below after each pause, so only the
        // pause caused by opening fullscreen skips the stop.
        if (!fullscreen) {
            adapter.playingHolder?.let {
                if (it.playing) {
                    adapter.stopPlaying()

                    PlayerManager.stopAndRelease()
                }
            }
        }

        fullscreen = false
    }

    override fun onDestroy() {
        lifecycle.removeObserver(statModelDataService)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // A null playing holder clears the saved position.
        adapter.pendingPosition = adapter.playingHolder?.bindingAdapterPosition
        adapter.playingHolder = null
        // Detaches the adapter from the destroyed list, because the adapter outlives the view.
        binding.homeLives.adapter = null
    }
}
