/*
 * Shows the channel list in a RecyclerView with a fast scroller, a loading bar and an error view
 * with retry, driven by a ChannelPresenter that answers through the ChannelView methods. Channel
 * data is requested on every resume, on retry and on session restart. The list's scroll state is
 * captured in onPause, carried across recreation in the saved bundle, and reapplied after the
 * adapter commits a submitted list. Tapping a row plays that channel's live stream, while rows ask
 * the presenter for the next program.
 */
package net.soldenia.android.ui.channel

import config.AnalyticsTracker
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.base.PresenterSheetFragment
import app.base.ScreenProvider
import app.channel.ChannelAdapter
import app.channel.ChannelItem
import app.channel.ChannelPresenter
import app.channel.ChannelSpacingDecoration
import app.channel.ChannelTitleBinder
import app.channel.ChannelView
import net.soldenia.android.ui.views.LoadErrorView
import net.soldenia.android.ui.views.fastscroll.RecyclerViewFastScroller
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import analytics.Screen
import text.TextFormatter
import app.kotlin.internal.CommonUtils

/**
 * Activity listing all channels.
 */
class ChannelActivity :
    PresenterSheetFragment<ChannelPresenter>(),
    ChannelView, ScreenProvider {
    private val screenType = Screen.CHANNELS
    /**
     * The same presenter instance is returned by createPresenter, so the base class and this
     * screen share it.
     */
    private var controller: ChannelPresenter = ChannelPresenter(this)
    /**
     * Selection and next-program callbacks are passed as function references to private methods
     * below.
     */
    val adapter: ChannelAdapter =
        ChannelAdapter(::onChannelSelected, ::onNextProgramRequested)

    override fun createPresenter() = controller
    /**
     * Layout manager scroll state; null on first launch. onPause overwrites it and showChannels
     * reapplies it whenever it is non-null.
     */
    private var savedListState: Parcelable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_channel)
        setSupportActionBar(findViewById(R.id.channelsToolbar))
        // Set toolbar behaviour
        findViewById<Toolbar>(R.id.channelsToolbar)?.setNavigationOnClickListener {
            onBackPressed()
        }

        // Handle state restoration
        savedListState = savedInstanceState?.getParcelable(LIST_STATE_KEY)
        // These two views are handed to ChannelTitleBinder for the fast-scroll bubble.
        val channelNumber = findViewById<TextView>(R.id.indicatorChannelNumber)
        val channelTitle = findViewById<TextView>(R.id.indicatorChannelTitle)
        val channelsRecyclerView: RecyclerView =
            findViewById<RecyclerView>(R.id.channelsRecyclerView).apply {
                adapter = this@ChannelActivity.adapter
                setHasFixedSize(true)
                addItemDecoration(ChannelSpacingDecoration(resources))
            }

        findViewById<RecyclerViewFastScroller>(R.id.channelsFastScroller).attachRecyclerView(
            recyclerView = channelsRecyclerView,
            bubbleBinder = ChannelTitleBinder(this, channelNumber, channelTitle),
        )

        // Retry just repeats the presenter's channel request.
        findViewById<LoadErrorView>(R.id.channelLoadError).doOnRetry = {
            controller.getChannelData()
        }
    }

    /**
     * The state is captured here, so onSaveInstanceState later writes the value taken at the last
     * pause.
     */
    override fun onPause() {
        super.onPause()
        // Save list state
        savedListState =
            findViewById<RecyclerView>(R.id.channelsRecyclerView)
                .layoutManager?.onSaveInstanceState()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume refreshes channels after returning to the screen; the analytics
        // source is set on each resume as well.
        controller.getChannelData()
        AnalyticsTracker.getInstance().setSource(GAVideoSource.CHANNEL_LIST)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Save list state
        outState.putParcelable(LIST_STATE_KEY, savedListState)
    }

    override fun showLoading(isLoading: Boolean) {
        // Loading hides the list only while the adapter is empty, so a reload over existing rows
        // keeps them visible and just hides the progress bar.
        if (isLoading && adapter.itemCount == 0) {
            CommonUtils.setViewVisibility(
                findViewById<RecyclerViewFastScroller>(R.id.channelsFastScroller),
                false,
                useGone = false,
            )
            CommonUtils.setViewVisibility(
                findViewById<RecyclerView>(R.id.channelsRecyclerView),
                false,
                useGone = false,
            )
            CommonUtils.setViewVisibility(
                findViewById<ContentLoadingProgressBar>(R.id.channelLoading),
                true,
            )
        } else {
            CommonUtils.setViewVisibility(
                findViewById<ContentLoadingProgressBar>(R.id.channelLoading),
                false,
            )
        }
    }

    override fun showChannels(channels: List<ChannelItem>) {
        // Scroll state is restored in the commit callback, once the new rows are in the adapter,
        // so the saved position refers to existing items.
        adapter.submitList(channels) {
            // Restore list state
            savedListState?.let {
                findViewById<RecyclerView>(R.id.channelsRecyclerView)
                    .layoutManager?.onRestoreInstanceState(it)
            }
        }
        // Range labels come from the first and last channel numbers, e.g. channels 1 to 350 give
        // "1" and "350"; an empty list is skipped because first() would throw.
        if (channels.isNotEmpty()) {
            findViewById<RecyclerViewFastScroller>(R.id.channelsFastScroller).let {
                it.setRangeLabels(
                    begin = TextFormatter.formatNumber(channels.first().number),
                    end = TextFormatter.formatNumber(channels.last().number),
                )
            }
        }
        // The list and scroller are shown even when channels is empty.
        CommonUtils.setViewVisibility(
            findViewById<RecyclerView>(R.id.channelsRecyclerView),
            true,
        )
        CommonUtils.setViewVisibility(
            findViewById<RecyclerViewFastScroller>(R.id.channelsFastScroller),
            true,
        )
    }

    /**
     * showEmpty(false) only hides the error view; the list comes back through showChannels.
     */
    override fun showEmpty(show: Boolean) {
        CommonUtils.setViewVisibility(
            findViewById<LoadErrorView>(R.id.channelLoadError),
            show,
        )
        if (show) {
            CommonUtils.setViewVisibility(
                findViewById<RecyclerView>(R.id.channelsRecyclerView),
                false,
                useGone = false,
            )
            CommonUtils.setViewVisibility(
                findViewById<RecyclerViewFastScroller>(R.id.channelsFastScroller),
                false,
                useGone = false,
            )
        }
    }

    override fun onSessionRestarted() {
        controller.getChannelData()
    }

    override fun getScreenInfo(): Screen = screenType

    private fun onChannelSelected(channel: ChannelItem) {
        playLiveStream(
            streamUrl = channel.streamUrl,
            channelId = channel.channelId,
            channelNumber = channel.number,
            accessType = channel.access,
        )
    }

    private fun onNextProgramRequested(
        channel: ChannelItem,
        channelNumber: Int,
    ) {
        // The row's channel and number are forwarded unchanged to the presenter.
        controller.getNextProgramFor(channel, channelNumber)
    }

    override fun refreshChannel(position: Int) {
        // Rebinds one row, e.g. after the presenter updated that channel's program.
        adapter.notifyItemChanged(position)
    }

    companion object {
        /**
         * Bundle key for savedListState across recreation.
         */
        private const val LIST_STATE_KEY = "channel_state_key"
    }
}
