package net.soldenia.android.ui.cast

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.uicontroller.UIController
import com.google.android.gms.cast.framework.media.widget.MiniControllerFragment
import com.google.android.gms.common.internal.Preconditions
import net.soldenia.android.databinding.CastMiniControllerBinding
import net.soldenia.androidmobilf.R

/**
 * Cast mini controller showing the connected device name and a play/pause button.
 */
class CustomCastMiniController : MiniControllerFragment() {
    override fun onViewCreated(view: View, bundle: Bundle?) {
        val binding = CastMiniControllerBinding.bind(view)
        // Nothing is bound and no callback is registered while there is no UI media controller.
        uIMediaController?.let {
            val callback = MiniControllerCallback(
                binding.button2,
                binding.deviceNameView,
            )
            Preconditions.checkMainThread("Must be called from the main thread.")
            it.bindViewToUIController(binding.root, callback)
        }
    }

    inner class MiniControllerCallback(
        val playPauseButton: ImageView,
        val deviceNameView: TextView,
    ) : UIController() {
        override fun onMediaStatusUpdated() {
            updateButtonDescription()
        }

        /**
         * The description is left unchanged when there is no media client, it has no media session or an
         * ad plays.
         */
        fun updateButtonDescription() {
            val sessionProfile =
                this@MiniControllerCallback.remoteMediaClient ?: run {
                    return
                }
            if (!sessionProfile.hasMediaSession() || sessionProfile.isPlayingAd) {
                return
            }
            // The description names the action a tap gives: pause while playing, play
            // otherwise.
            if (sessionProfile.isPlaying) {
                playPauseButton.contentDescription = this@CustomCastMiniController.getString(
                    R.string.cast_mini_controller_pause,
                )
            } else {
                playPauseButton.contentDescription = this@CustomCastMiniController.getString(
                    R.string.cast_mini_controller_play,
                )
            }
        }

        /**
         * super.onSessionConnected runs first; the device name and description are set only after it.
         */
        override fun onSessionConnected(session: CastSession) {
            super.onSessionConnected(session)
            // Shows an empty name when the cast device or its friendly name is null.
            deviceNameView.text = session.castDevice?.friendlyName?.let {
                this@CustomCastMiniController.getString(
                    R.string.cast_casting_device,
                    it,
                )
            } ?: ""
            updateButtonDescription()
        }
    }
}
