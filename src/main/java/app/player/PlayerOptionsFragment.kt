/*
 * Shows an options overlay for the current stream and routes its buttons to the hosting activity.
 * The stream data travels in the fragment arguments. onResume reads it each time the fragment
 * resumes: it fills the progress ring, title and Record label, sets which buttons are visible, and
 * caches the action rights that onClick later checks. onViewCreated registers the fragment as the
 * click listener of all six buttons. onClick forwards most actions to the activity only when the
 * activity implements PlayerControls, and otherwise does nothing for them.
 */
package app.player

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.collections.util.getCurrentProgram
import app.liveplayer.PlayerControls
import app.player.model.PlayerStreamData
import app.ui.BundleBuilder
import app.ui.ViewHelpers
import chromecast.ChromecastManager
import net.soldenia.androidmobilf.R
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.ui.views.LiveProgressRing

class PlayerOptionsFragment() : Fragment(R.layout.fragment_player_options), View.OnClickListener {
    /**
     * Stays null until onResume finds stream data; while it is null, Record and Restart both take
     * their denied branch.
     */
    private var streamRights: PlayerStreamData.ActionsAvailability? = null

    /**
     * Stores the data in the arguments bundle rather than a field, so it survives when the
     * framework recreates the fragment through the no-argument constructor.
     */
    constructor(streamData: PlayerStreamData?) : this() {
        arguments = BundleBuilder.bundleOf(PLAYER_STREAM_DATA_ARG to streamData)
    }

    override fun onResume() {
        super.onResume()
        val streamData = arguments?.getParcelable<PlayerStreamData>(PLAYER_STREAM_DATA_ARG)
        if (streamData != null) {
            streamData.liveProgressRingData?.let {
                val ring = requireView().findViewById<LiveProgressRing>(R.id.player_options_progress_ring)
                ring.setProgressVisibility(View.VISIBLE)
                ring.setLiveData(it, null)
                ring.refreshData()
            }
            // let yields Unit when a title exists and null when it does not, so titleSet is null
            // exactly when the title must be hidden.
            val titleSet = streamData.title?.let { title ->
                requireView().findViewById<TextView>(R.id.player_options_title).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.player_options_title).text = title
            }
            if (titleSet == null) requireView().findViewById<TextView>(R.id.player_options_title).visibility = View.GONE
            if (!streamData.isLive) requireView().findViewById<Button>(R.id.playerOptionsRecord).visibility = View.GONE
            if (ChromecastManager.isSessionConnected()) {
                val session = ChromecastManager.session
                val mediaClient = session?.remoteMediaClient
                // Resume is hidden only when a session and its media client both exist and it is
                // playing.
                if (session != null && mediaClient != null && mediaClient.isPlaying) requireView().findViewById<Button>(R.id.playerOptionsResume).visibility = View.GONE
            }
            streamRights = streamData.actionsAvailability
            // Only the second element of the returned pair is used. The label names the program
            // when the local schedule has a current program, and names the channel when the
            // schedule is missing or has no current entry.
            val programs = ChannelEpgService.getLocalChannelProgram(streamData.channelId).second
            requireView().findViewById<Button>(R.id.playerOptionsRecord).setText(if (programs != null) {
                if (programs.getCurrentProgram() != null) R.string.recording_program else R.string.recording_channel
            } else {
                R.string.recording_channel
            })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<ImageButton>(R.id.playerOptionsClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.playerOptionsRecord).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.playerOptionsResume).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.playerOptionsRestart).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.playerOptionsLanguage).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.playerOptionsMore).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.playerOptionsClose -> activity?.onBackPressed()
            // Opens the record panel only when network recording is ALLOWED; any other value,
            // including no rights cached yet, shows an error dialog instead.
            R.id.playerOptionsRecord ->
                if (streamRights?.npvr == PlayerStreamData.Availability.ALLOWED) {
                    (activity as? PlayerControls)?.showRecordPanel()
                } else {
                    AlertDialog.Builder(ContextThemeWrapper(requireContext(), R.style.AlertDialogTheme)).setTitle(getString(R.string.default_error_title)).apply {
                        setMessage(R.string.error_nprv_denied_description)
                    }.setPositiveButton(android.R.string.ok, null).show()
                }
            // Resume only closes the overlay, the same as Close.
            R.id.playerOptionsResume -> activity?.onBackPressed()
            // A permitted restart is followed by back navigation to close the overlay; a denied or
            // unknown startOver right only shows a toast.
            R.id.playerOptionsRestart ->
                if (streamRights?.startOver == PlayerStreamData.Availability.ALLOWED) {
                    (activity as? PlayerControls)?.restartProgram()
                    activity?.onBackPressed()
                } else {
                    ViewHelpers.showFragmentToastRes(this, R.string.player_menu_unavailable_feature)
                }
            R.id.playerOptionsLanguage -> (activity as? PlayerControls)?.showLanguages()
            R.id.playerOptionsMore -> (activity as? PlayerControls)?.showMoreInfo()
        }
    }

    companion object {
        private const val PLAYER_STREAM_DATA_ARG = "PLAYER_STREAM_DATA_ARG"
    }
}
