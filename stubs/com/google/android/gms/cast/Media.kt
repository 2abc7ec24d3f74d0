// Stand-in for the Google Cast SDK's media data classes (play-services-cast), used in place of
// the AAR: Play services' cast module and a Chromecast device are a host that this machine has
// not. Only the members that the app calls, keeping the values that the app sends to the device.
package com.google.android.gms.cast

import com.google.android.gms.common.images.WebImage
import org.json.JSONObject

/**
 * Stands in for the Cast SDK's media classes with plain holders that keep what the app sets; their
 * constants keep the SDK's values, and builders store their values and hand them to a private
 * constructor.
 */
class CastDevice(val deviceId: String, val friendlyName: String)

/**
 * Carries no settings here, whereas the SDK's LaunchOptions holds relaunch-if-running and language
 * options.
 */
class LaunchOptions

class MediaMetadata(val mediaType: Int = MEDIA_TYPE_GENERIC) {
    private val values = mutableMapOf<String, Any>()
    val images = mutableListOf<WebImage>()

    fun putString(key: String, value: String) { values[key] = value }
    fun getString(key: String): String? = values[key] as? String
    fun putTimeMillis(key: String, value: Long) { values[key] = value }
    fun getTimeMillis(key: String): Long = values[key] as? Long ?: 0L
    fun containsKey(key: String): Boolean = key in values
    fun addImage(image: WebImage) { images.add(image) }

    companion object {
        const val MEDIA_TYPE_GENERIC = 0
        const val MEDIA_TYPE_MOVIE = 1
        const val KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE"
        const val KEY_SUBTITLE = "com.google.android.gms.cast.metadata.SUBTITLE"
        const val KEY_SECTION_DURATION = "com.google.android.gms.cast.metadata.SECTION_DURATION"
        const val KEY_SECTION_START_ABSOLUTE_TIME = "com.google.android.gms.cast.metadata.SECTION_START_ABSOLUTE_TIME"
    }
}

class MediaTrack(val id: Long, val type: Int, val language: String?, val name: String?) {
    companion object {
        const val TYPE_UNKNOWN = 0
        const val TYPE_TEXT = 1
        const val TYPE_AUDIO = 2
        const val TYPE_VIDEO = 3
    }
}

class MediaInfo private constructor(
    val contentId: String,
    val streamType: Int,
    val contentType: String?,
    val customData: JSONObject?,
    metadata: MediaMetadata?,
    streamDuration: Long,
    val mediaTracks: List<MediaTrack>?,
) {
    var metadata = metadata
        private set
    var streamDuration = streamDuration
        private set
    val writer = Writer()

    inner class Writer {
        fun setMetadata(metadata: MediaMetadata?) { this@MediaInfo.metadata = metadata }
        fun setStreamDuration(duration: Long) { streamDuration = duration }
    }

    class Builder(private val contentId: String) {
        private var streamType = STREAM_TYPE_BUFFERED
        private var contentType: String? = null
        private var customData: JSONObject? = null
        private var metadata: MediaMetadata? = null
        private var streamDuration = UNKNOWN_DURATION
        private var mediaTracks: List<MediaTrack>? = null

        fun setStreamType(type: Int) = apply { streamType = type }
        fun setContentType(type: String?) = apply { contentType = type }
        fun setCustomData(data: JSONObject?) = apply { customData = data }
        fun setMetadata(value: MediaMetadata?) = apply { metadata = value }
        fun setStreamDuration(duration: Long) = apply { streamDuration = duration }
        fun setMediaTracks(tracks: List<MediaTrack>?) = apply { mediaTracks = tracks }
        fun build() = MediaInfo(contentId, streamType, contentType, customData, metadata, streamDuration, mediaTracks)
    }

    companion object {
        const val UNKNOWN_DURATION = -1L
        const val STREAM_TYPE_NONE = 0
        const val STREAM_TYPE_BUFFERED = 1
        const val STREAM_TYPE_LIVE = 2
    }
}

class MediaQueueContainerMetadata private constructor(val sections: List<MediaMetadata>?) {
    class Builder {
        private var sections: List<MediaMetadata>? = null
        fun setSections(value: List<MediaMetadata>?) = apply { sections = value }
        fun build() = MediaQueueContainerMetadata(sections)
    }
}

class MediaQueueItem(val itemId: Int, val media: MediaInfo?)

class MediaQueueData private constructor(
    val containerMetadata: MediaQueueContainerMetadata?,
    val items: List<MediaQueueItem>?,
) {
    class Builder {
        private var containerMetadata: MediaQueueContainerMetadata? = null
        private var items: List<MediaQueueItem>? = null
        fun setContainerMetadata(value: MediaQueueContainerMetadata?) = apply { containerMetadata = value }
        fun setItems(value: List<MediaQueueItem>?) = apply { items = value }
        fun build() = MediaQueueData(containerMetadata, items)
    }
}

class MediaLoadRequestData private constructor(
    val mediaInfo: MediaInfo?,
    val queueData: MediaQueueData?,
    val autoplay: Boolean?,
    val currentTime: Long,
    val playbackRate: Double,
    val activeTrackIds: LongArray?,
    val customData: JSONObject?,
) {
    class Builder {
        private var mediaInfo: MediaInfo? = null
        private var queueData: MediaQueueData? = null
        private var autoplay: Boolean? = true
        private var currentTime = MediaInfo.UNKNOWN_DURATION
        private var playbackRate = 1.0
        private var activeTrackIds: LongArray? = null
        private var customData: JSONObject? = null

        fun setMediaInfo(value: MediaInfo?) = apply { mediaInfo = value }
        fun setQueueData(value: MediaQueueData?) = apply { queueData = value }
        fun setAutoplay(value: Boolean?) = apply { autoplay = value }
        fun setCurrentTime(value: Long) = apply { currentTime = value }
        fun setPlaybackRate(value: Double) = apply { playbackRate = value }
        fun setActiveTrackIds(value: LongArray?) = apply { activeTrackIds = value }
        fun setCustomData(value: JSONObject?) = apply { customData = value }
        fun build() = MediaLoadRequestData(mediaInfo, queueData, autoplay, currentTime, playbackRate, activeTrackIds, customData)
    }
}

class MediaSeekOptions private constructor(val position: Long) {
    class Builder {
        private var position = 0L
        fun setPosition(value: Long) = apply { position = value }
        /**
         * The resume state, the seek-to-infinite flag and the custom data are all dropped in this
         * stub, so the built options keep only the position, while the SDK's MediaSeekOptions
         * keeps each of these settings.
         */
        fun setResumeState(value: Int) = this
        fun setIsSeekToInfinite(value: Boolean) = this
        fun setCustomData(value: JSONObject?) = this
        fun build() = MediaSeekOptions(position)
    }
}

class MediaStatus(
    val mediaInfo: MediaInfo?,
    val playerState: Int,
    val activeTrackIds: LongArray?,
    val queueItems: List<MediaQueueItem>,
    val isPlayingAd: Boolean = false,
    val queueData: MediaQueueData? = null,
) {
    companion object {
        const val PLAYER_STATE_UNKNOWN = 0
        const val PLAYER_STATE_IDLE = 1
        const val PLAYER_STATE_PLAYING = 2
        const val PLAYER_STATE_PAUSED = 3
        const val PLAYER_STATE_BUFFERING = 4
    }
}

class MediaError(val reason: String?, val customData: JSONObject?)
