package net.soldenia.android.chromecast

import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session

class OqeeMediaIntentReceiver : MediaIntentReceiver() {
    override fun onReceiveActionRewind(
        currentSession: Session,
        extras: Long,
    ) {
        // Sessions that are not CastSession are ignored.
        if (currentSession is CastSession) {
            // Rewind reuses seek with the offset negated, so 30000 becomes -30000.
            seek(currentSession, -extras)
        }
    }

    override fun onReceiveActionForward(
        currentSession: Session,
        extras: Long,
    ) {
        if (currentSession is CastSession) {
            seek(currentSession, extras)
        }
    }

    fun seek(
        session: CastSession,
        offsetInMs: Long,
    ) {
        // A zero offset returns before the session is queried.
        if (offsetInMs == 0L) return

        val customData = if (session.isConnected) session.remoteMediaClient else null
        when {
            // Nothing is sought when the session is not connected, has no media client, or an ad plays.
            customData == null || customData.isPlayingAd -> return
        }

        // New position is the approximate stream position plus the offset, e.g. 60000 + -30000 = 30000.
        customData.seek(customData.approximateStreamPosition + offsetInMs)
    }
}
