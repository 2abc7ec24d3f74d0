package net.soldenia.android.chromecast

import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import r5.e_2
import r5.g_2

class OqeeMediaIntentReceiver : MediaIntentReceiver() {
    override fun onReceiveActionRewind(
        currentSession: g_2,
        extras: Long,
    ) {
        // Sessions that are not e_2 are ignored.
        if (currentSession is e_2) {
            // Rewind reuses seek with the offset negated, so 30000 becomes -30000.
            seek(currentSession, -extras)
        }
    }

    override fun onReceiveActionForward(
        currentSession: g_2,
        extras: Long,
    ) {
        if (currentSession is e_2) {
            seek(currentSession, extras)
        }
    }

    fun seek(
        session: e_2,
        offsetInMs: Long,
    ) {
        // A zero offset returns before the session is queried.
        if (offsetInMs == 0L) return

        val customData = if (session.c()) session.l() else null
        when {
            // Nothing is sought when c() is false, l() gives null, or q() is true.
            customData == null || customData.q() -> return
        }

        // New position is e() plus the offset, e.g. 60000 + -30000 = 30000.
        customData.x(customData.e() + offsetInMs)
    }
}
