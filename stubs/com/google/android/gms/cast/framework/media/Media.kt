// Stand-in for the Google Cast framework's media classes (play-services-cast-framework), used in
// place of the AAR; see ../Framework.kt. The remote client plays what the app loads as the device
// would: it keeps the media, its position, its tracks and its state, and tells the callbacks; the
// media's metadata is that of the live section playing now, where the app sends sections.
package com.google.android.gms.cast.framework.media

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueItem
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session

class RemoteMediaClient internal constructor() {
    abstract class Callback {
        open fun onStatusUpdated() {}
        open fun onMetadataUpdated() {}
        open fun onQueueStatusUpdated() {}
        open fun onMediaError(mediaError: com.google.android.gms.cast.MediaError) {}
    }

    fun interface ProgressListener {
        fun onProgressUpdated(progressMs: Long, durationMs: Long)
    }

    private val callbacks = mutableListOf<Callback>()
    private val progressListeners = mutableListOf<ProgressListener>()
    private var positionMs = 0L
    private var positionSetAt = 0L

    var mediaInfo: MediaInfo? = null
        private set
    var mediaStatus: MediaStatus? = null
        private set

    val isPlaying get() = mediaStatus?.playerState == MediaStatus.PLAYER_STATE_PLAYING
    val isPaused get() = mediaStatus?.playerState == MediaStatus.PLAYER_STATE_PAUSED
    val isPlayingAd get() = mediaStatus?.isPlayingAd == true
    val isLiveStream get() = mediaInfo?.streamType == MediaInfo.STREAM_TYPE_LIVE
    val playerState get() = mediaStatus?.playerState ?: MediaStatus.PLAYER_STATE_UNKNOWN
    val streamDuration get() = mediaInfo?.streamDuration ?: MediaInfo.UNKNOWN_DURATION
    val approximateStreamPosition: Long
        get() = positionMs + if (isPlaying) SystemClock.elapsedRealtime() - positionSetAt else 0L
    /** A live stream here is seekable from its start to where it plays now. */
    val approximateLiveSeekableRangeStart get() = 0L
    val approximateLiveSeekableRangeEnd get() = approximateStreamPosition

    fun hasMediaSession() = mediaStatus != null

    fun registerCallback(callback: Callback) { callbacks.add(callback) }
    fun unregisterCallback(callback: Callback) { callbacks.remove(callback) }
    fun addProgressListener(listener: ProgressListener, periodMs: Long): Boolean = progressListeners.add(listener)
    fun removeProgressListener(listener: ProgressListener) { progressListeners.remove(listener) }

    fun load(request: MediaLoadRequestData) {
        val queue = request.queueData?.items ?: listOfNotNull(request.mediaInfo?.let { MediaQueueItem(1, it) })
        mediaInfo = request.mediaInfo ?: queue.firstOrNull()?.media
        setPosition(request.currentTime.coerceAtLeast(0L))
        val state = if (request.autoplay != false) MediaStatus.PLAYER_STATE_PLAYING else MediaStatus.PLAYER_STATE_PAUSED
        update(MediaStatus(mediaInfo, state, request.activeTrackIds, queue, queueData = request.queueData))
        callbacks.toList().forEach { it.onMetadataUpdated(); it.onQueueStatusUpdated() }
    }

    fun seek(position: Long) = seek(MediaSeekOptions.Builder().setPosition(position).build())

    fun seek(options: MediaSeekOptions) {
        setPosition(options.position)
        mediaStatus?.let { update(MediaStatus(it.mediaInfo, it.playerState, it.activeTrackIds, it.queueItems, queueData = it.queueData)) }
    }

    fun togglePlayback() {
        val status = mediaStatus ?: return
        setPosition(approximateStreamPosition)
        val state = if (isPlaying) MediaStatus.PLAYER_STATE_PAUSED else MediaStatus.PLAYER_STATE_PLAYING
        update(MediaStatus(status.mediaInfo, state, status.activeTrackIds, status.queueItems, queueData = status.queueData))
    }

    fun pause() {
        if (isPlaying) togglePlayback()
    }

    fun setActiveMediaTracks(trackIds: LongArray) {
        val status = mediaStatus ?: return
        update(MediaStatus(status.mediaInfo, status.playerState, trackIds, status.queueItems, queueData = status.queueData))
    }

    fun stop() {
        val status = mediaStatus ?: return
        update(MediaStatus(status.mediaInfo, MediaStatus.PLAYER_STATE_IDLE, status.activeTrackIds, emptyList(), queueData = status.queueData))
    }

    private fun setPosition(position: Long) {
        positionMs = position
        positionSetAt = SystemClock.elapsedRealtime()
    }

    private fun update(status: MediaStatus) {
        // As a receiver does, the media's metadata is that of the queue's section playing now (a
        // live stream here plays at its live edge).
        val now = System.currentTimeMillis()
        status.queueData?.containerMetadata?.sections?.lastOrNull {
            val start = it.getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME)
            now >= start && now < start + it.getTimeMillis(MediaMetadata.KEY_SECTION_DURATION)
        }?.let { status.mediaInfo?.writer?.setMetadata(it) }
        mediaStatus = status
        callbacks.toList().forEach { it.onStatusUpdated() }
        progressListeners.toList().forEach { it.onProgressUpdated(approximateStreamPosition, streamDuration) }
    }
}

class NotificationOptions private constructor(
    val actions: List<String>,
    val compatActionIndices: IntArray,
    val targetActivityClassName: String?,
) {
    class Builder {
        private var actions: List<String> = emptyList()
        private var compatActionIndices = IntArray(0)
        private var targetActivityClassName: String? = null

        fun setActions(actions: List<String>, compatActionIndices: IntArray) = apply {
            this.actions = ArrayList(actions)
            this.compatActionIndices = compatActionIndices.copyOf()
        }
        fun setTargetActivityClassName(value: String?) = apply { targetActivityClassName = value }
        fun build() = NotificationOptions(actions, compatActionIndices, targetActivityClassName)
    }
}

class CastMediaOptions private constructor(
    val mediaIntentReceiverClassName: String?,
    val expandedControllerActivityClassName: String?,
    val notificationOptions: NotificationOptions?,
) {
    class Builder {
        private var mediaIntentReceiverClassName: String? = null
        private var expandedControllerActivityClassName: String? = null
        private var notificationOptions: NotificationOptions? = null

        fun setMediaIntentReceiverClassName(value: String?) = apply { mediaIntentReceiverClassName = value }
        fun setExpandedControllerActivityClassName(value: String?) = apply { expandedControllerActivityClassName = value }
        fun setNotificationOptions(value: NotificationOptions?) = apply { notificationOptions = value }
        fun setImagePicker(value: ImagePicker?) = this
        fun setMediaSessionEnabled(value: Boolean) = this
        fun build() = CastMediaOptions(mediaIntentReceiverClassName, expandedControllerActivityClassName, notificationOptions)
    }
}

/** Picks the image that the notification and the controllers show; the default picks the first. */
open class ImagePicker

/** Receives the cast notification's actions (rewind, play/pause, forward, stop casting). */
open class MediaIntentReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val session = CastContext.getSharedInstance(context).sessionManager.currentSession ?: return
        val step = intent.getLongExtra(EXTRA_SKIP_STEP_MS, 30_000L)
        when (intent.action) {
            ACTION_REWIND -> onReceiveActionRewind(session, step)
            ACTION_TOGGLE_PLAYBACK -> onReceiveActionTogglePlayback(session)
            ACTION_FORWARD -> onReceiveActionForward(session, step)
            ACTION_STOP_CASTING -> CastContext.getSharedInstance(context).sessionManager.endCurrentSession(true)
        }
    }

    protected open fun onReceiveActionRewind(currentSession: Session, rewindStepMs: Long) {}
    protected open fun onReceiveActionForward(currentSession: Session, forwardStepMs: Long) {}
    protected open fun onReceiveActionTogglePlayback(currentSession: Session) {
        (currentSession as? CastSession)?.remoteMediaClient?.togglePlayback()
    }

    companion object {
        const val ACTION_REWIND = "com.google.android.gms.cast.framework.action.REWIND"
        const val ACTION_TOGGLE_PLAYBACK = "com.google.android.gms.cast.framework.action.TOGGLE_PLAYBACK"
        const val ACTION_FORWARD = "com.google.android.gms.cast.framework.action.FORWARD"
        const val ACTION_STOP_CASTING = "com.google.android.gms.cast.framework.action.STOP_CASTING"
        const val EXTRA_SKIP_STEP_MS = "googlecast-extra_skip_step_ms"
    }
}
