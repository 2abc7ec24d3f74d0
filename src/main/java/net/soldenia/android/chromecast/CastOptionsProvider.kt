package net.soldenia.android.chromecast

import android.content.Context
import java.util.Locale
import net.soldenia.androidmobilf.R
import q5.g_2
import r5.c_2
import r5.f_2
import r5.j_2
import s5.a_2

class CastOptionsProvider : f_2 {

    override fun getCastOptions(context: Context): c_2 {
        val notificationOptionsBuilder = s5.f_2.a_2()
        val actions = listOf(
            "com.google.android.gms.cast.framework.action.REWIND",
            "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK",
            "com.google.android.gms.cast.framework.action.FORWARD",
            "com.google.android.gms.cast.framework.action.STOP_CASTING",
        )
        // Positions 1 and 2 in actions, so the compat list holds TOGGLE_PLAYBACK and FORWARD.
        val compatActionIndices = intArrayOf(1, 2)
        val size = actions.size
        // There can be no more compat indices than actions; here 2 against 4 passes.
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
        // Each index must lie in [0, size - 1], which is [0, 3] for the four actions.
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
        // Both are stored as copies, so the builder does not share the local list or array.
        notificationOptionsBuilder.b = ArrayList(actions)
        notificationOptionsBuilder.c = compatActionIndices.copyOf()
        notificationOptionsBuilder.a = CastPlayerActivity::class.java.name
        val notificationOptions = notificationOptionsBuilder.a()
        s5.f_2.a_2().a()
        val mediaOptions = a_2(
            OqeeMediaIntentReceiver::class.java.name,
            CastPlayerActivity::class.java.name,
            null,
            notificationOptions,
            false,
            true,
        )
        val supportedNamespaces = ArrayList<String>()
        val launchOptions = g_2()
        val appId = context.getString(R.string.app_id)
        return c_2(
            appId,
            supportedNamespaces,
            false,
            launchOptions,
            true,
            mediaOptions,
            true,
            0.05000000074505806,
            false,
            false,
            false,
        )
    }

    /**
     * No additional session providers are supplied.
     */
    override fun getAdditionalSessionProviders(context: Context): MutableList<j_2>? {
        return null
    }
}
