/*
 * Shows the channel suggestions screen for recordings, on top of SuggestedRecordsBaseFragment. The
 * presenter and adapter are made once per fragment instance, and the base class gets them through
 * createPresenter and createAdapter. The presenter is built with this fragment as its view, so its
 * loading and ready notifications come back here. Channels are fetched again on every onResume and
 * whenever the base class runs the retry action, so the list refreshes after returning from
 * scheduling or subscribing.
 */
package norverix

import analytics.Screen
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import app.base.ScreenProvider
import app.suggestion.Suggestion
import net.soldenia.android.ui.record.schedule.ScheduleRecordingActivity
import net.soldenia.androidmobilf.R
import suggested.SuggestedRecordsBaseFragment

open class SuggestedChannelsFragment : SuggestedRecordsBaseFragment<SuggestedChannelsPresenter, Suggestion.ChannelSuggestion, SuggestedChannelsAdapter>(),
    ScreenProvider {

    override fun getScreenInfo(): Screen = Screen.SUGGESTED_RECORDS_CHANNELS

    /**
     * Made when the field initializes, so createPresenter returns this same instance each time it
     * is called.
     */
    private var presenter = SuggestedChannelsPresenter(this)
    /**
     * Recording-denied channels get an error dialog, locked ones the subscribe dialog first, others open
     * scheduling directly; nothing happens without a context.
     */
    private var adapter = SuggestedChannelsAdapter { channelSuggestion ->
        context?.also { context ->
            if (channelSuggestion.npvrAllowed) {
                if (channelSuggestion.locked) {
                    subscribeSuggestion(channelSuggestion)
                } else {
                    startActivity(ScheduleRecordingActivity.createChannelIntent(context, channelSuggestion))
                }
            } else {
                AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
                    .setTitle(getString(R.string.default_error_title))
                    .setMessage(R.string.error_nprv_denied_description)
                    .setPositiveButton(android.R.string.ok, null)
                    .show()
            }
        }
    }
    /**
     * Does the same reload as onResume, handed to the base class as the retry callback.
     */
    private val reloadAction: () -> Unit = {
        presenter.getChannels()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        presenter.getChannels()
    }

    override fun createPresenter(): SuggestedChannelsPresenter {
        return presenter
    }

    override fun createAdapter(): SuggestedChannelsAdapter {
        return adapter
    }

    override fun getOnRetry(): () -> Unit {
        return reloadAction
    }
}
