package net.soldenia.android.ui.cast

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import c6.m_2
import net.soldenia.android.databinding.CastMiniControllerBinding
import net.soldenia.androidmobilf.R
import r5.e_2

/**
 * Cast mini controller showing the connected device name and a play/pause button.
 */
class CustomCastMiniController : v5.a_2() {
    override fun Y0(view: View, bundle: Bundle?) {
        val binding = CastMiniControllerBinding.bind(view)
        // Nothing is bound and no callback is registered while I0 is null.
        I0?.let {
            val callback = MiniControllerCallback(
                binding.button2,
                binding.deviceNameView,
            )
            m_2.d("Must be called from the main thread.")
            it.t(binding.root, callback)
        }
    }

    inner class MiniControllerCallback(
        val playPauseButton: ImageView,
        val deviceNameView: TextView,
    ) : u5.a_2() {
        override fun b() {
            updateButtonDescription()
        }

        /**
         * The description is left unchanged when a is null, k() is false or q() is true.
         */
        fun updateButtonDescription() {
            val sessionProfile =
                this@MiniControllerCallback.a ?: run {
                    return
                }
            if (!sessionProfile.k() || sessionProfile.q()) {
                return
            }
            // The description names the action a tap gives: pause while p() is true, play
            // otherwise.
            if (sessionProfile.p()) {
                playPauseButton.contentDescription = this@CustomCastMiniController.C0(
                    R.string.cast_mini_controller_pause,
                )
            } else {
                playPauseButton.contentDescription = this@CustomCastMiniController.C0(
                    R.string.cast_mini_controller_play,
                )
            }
        }

        /**
         * super.d runs first; the device name and description are set only after it.
         */
        override fun d(session: e_2) {
            super.d(session)
            // Shows an empty name when k() or its u is null.
            deviceNameView.text = session.k()?.u?.let {
                this@CustomCastMiniController.B0(
                    R.string.cast_casting_device,
                    it,
                )
            } ?: ""
            updateButtonDescription()
        }
    }
}
