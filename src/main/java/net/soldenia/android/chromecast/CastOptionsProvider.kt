/*
 * Builds the Cast framework configuration: the receiver application id from resources, media
 * notification and expanded-controller settings that open CastPlayerActivity, and
 * OqeeMediaIntentReceiver for notification actions. getCastOptions first assembles and checks the
 * notification actions, wraps them in CastMediaOptions, then folds those into CastOptions. No
 * extra session providers are supplied.
 */
package net.soldenia.android.chromecast

import android.content.Context
import java.util.Locale
import net.soldenia.androidmobilf.R
import com.google.android.gms.cast.LaunchOptions
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider
import com.google.android.gms.cast.framework.media.CastMediaOptions
import com.google.android.gms.cast.framework.media.NotificationOptions

class CastOptionsProvider : OptionsProvider {

    override fun getCastOptions(context: Context): CastOptions {
        val notificationOptionsBuilder = NotificationOptions.Builder()
        val actions = listOf(
            MediaIntentReceiver.ACTION_REWIND,
            MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK,
            MediaIntentReceiver.ACTION_FORWARD,
            MediaIntentReceiver.ACTION_STOP_CASTING,
        )
        // Indices into actions for the compact notification view: 1 and 2 pick toggle playback and
        // forward.
        val compatActionIndices = intArrayOf(1, 2)
        val size = actions.size
        // Both checks throw IllegalArgumentException before the builder sees bad input; with 4
        // actions and 2 indices, 2 ≤ 4 passes and each index lies in [0, 3].
        if (compatActionIndices.size > size) {
            throw IllegalArgumentException(
                String.format(
                    Locale.ROOT,
                    "Invalid number of compat actions: %d > %d.",
                    compatActionIndices.size,
                    size,
                ),
            )
        }
        for (index in compatActionIndices) {
            if (index < 0 || index >= size) {
                throw IllegalArgumentException(
                    String.format(
                        Locale.ROOT,
                        "Index %d in compatActionIndices out of range: [0, %d]",
                        index,
                        size - 1,
                    ),
                )
            }
        }
        // Copies are passed, so later changes to the local list or array cannot reach the builder.
        notificationOptionsBuilder.setActions(ArrayList(actions), compatActionIndices.copyOf())
        notificationOptionsBuilder.setTargetActivityClassName(CastPlayerActivity::class.java.name)
        val notificationOptions = notificationOptionsBuilder.build()
        NotificationOptions.Builder().build()
        val mediaOptions = CastMediaOptions.Builder()
            .setMediaIntentReceiverClassName(OqeeMediaIntentReceiver::class.java.name)
            .setExpandedControllerActivityClassName(CastPlayerActivity::class.java.name)
            .setImagePicker(null)
            .setNotificationOptions(notificationOptions)
            .setMediaSessionEnabled(true)
            .build()
        val supportedNamespaces = ArrayList<String>()
        val launchOptions = LaunchOptions()
        val appId = context.getString(R.string.app_id)
        // Saved sessions are resumed and reconnection is enabled, while ending a session leaves
        // the receiver application running.
        return CastOptions.Builder()
            .setReceiverApplicationId(appId)
            .setSupportedNamespaces(supportedNamespaces)
            .setStopReceiverApplicationWhenEndingSession(false)
            .setLaunchOptions(launchOptions)
            .setResumeSavedSession(true)
            .setCastMediaOptions(mediaOptions)
            .setEnableReconnectionService(true)
            .setVolumeDeltaBeforeIceCreamSandwich(0.05000000074505806)
            .build()
    }

    /**
     * Returning null adds no session providers beyond the Cast one.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<SessionProvider>? {
        return null
    }
}
