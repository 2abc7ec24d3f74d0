package chromecast

import android.annotation.SuppressLint
import android.net.Uri
import android.util.Log
import com.google.android.gms.cast.MediaError
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.MediaQueueContainerMetadata
import com.google.android.gms.cast.MediaQueueData
import com.google.android.gms.cast.MediaSeekOptions
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.MediaTrack
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.SessionManagerListener
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.images.WebImage
import app.image.VideoHeight
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.player.PlayerManager
import org.json.JSONException
import org.json.JSONObject
import app.player.model.RecordingPlaybackData
import app.player.model.ReplayProgram

/**
 * Entry point for all google cast stuff. This class manages a single CastSession which allows to
 * load media after the connection has been established. It also reports playback progress of the
 * current media through the [ChromecastPresenter] class.
 */
@SuppressLint("StaticFieldLeak")
object ChromecastManager : SessionManagerListener<CastSession>, CastPlayerListener {

  /**
   * Simple data class to hold all metadata for a cast media queue item. Useful to avoid
   * complicated or clumsy method signatures (too many parameters) and offers named properties.
   */
  data class Metadata(
      val title: String,
      val subtitle: String?,
      val thumbnailUrl: String?,
      val startTimeMs: Long?,
      val endTimeMs: Long?,
      val channelId: String?,
      val programId: String?,
      val recordId: String?,
      val adsInfoIndex: String?,
      val adsInfoCount: String?
  )

  /**
   * Simple listener used to notify the local player that the user needs to enter his parental
   * code before the locked media can be played on the cast device.
   */
  interface ParentalCodeListener {
    /** Triggered when the remote cast side determines that a parental control code is needed. */
    fun onParentalCodeRequired()
  }

  var parentalCodeListener: ParentalCodeListener? = null

  /**
   * The reporter gets this object as its CastPlayerListener.
   */
  private val playbackReporter = ChromecastPresenter(this)

  private var datasource: PlaybackSource? = null
  private var queueItems = mutableListOf<MediaMetadata>()
  var session: CastSession? = null

  private var pendingSeek = false
  var nbTrackLabel = ""

  private val remoteMediaCallback = object : RemoteMediaClient.Callback() {
    override fun onMediaError(mediaError: MediaError) {
      // The listener fires only when both the error reason and the custom data code match.
      if (mediaError.reason == "PARENTAL_CONTROL_RESTRICTED") {
        mediaError.customData?.let { customData ->
          if (customData.optString("code") == "need_parental_code") {
            parentalCodeListener?.onParentalCodeRequired()
          }
        }
      }
    }

    override fun onQueueStatusUpdated() {
      // only relevant for ad playback: once the remote queue is empty, hand over to the end callback
      if (datasource !is PlaybackSource.AdPlaybackSource) {
        return
      }

      // The `== true` check keeps a missing status or queue from counting as empty.
      if (session?.remoteMediaClient?.mediaStatus?.queueItems?.isEmpty() == true) {
        (datasource as PlaybackSource.AdPlaybackSource).endCallback.invoke()
      }
    }

    override fun onStatusUpdated() {
      // Only NPVR sources with a known npvrPositionMs get this seek; every other status update
      // returns here.
      val positionMs =
          (datasource as? PlaybackSource.NpvrPlaybackSource)?.streamPositionMs ?: return

      // seek once to the npvr position as soon as the receiver is playing
      if (session?.remoteMediaClient?.mediaStatus?.playerState ==
          MediaStatus.PLAYER_STATE_PLAYING && !pendingSeek) {

        // The flag makes the seek happen once per load. loadMedia and onSessionEnded reset it, so
        // the next NPVR load seeks again once the receiver is playing.
        session?.remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(positionMs).build())
        pendingSeek = true
      }
    }
  }

  /**
   * Are we currently connected to a cast session?
   *
   * @return true if we are, false otherwise
   */
  fun isSessionConnected(): Boolean {
    // A null session counts as not connected.
    return session?.isConnected == true
  }

  //
  // region PLAYBACK SOURCE
  //

  private fun sendLoadRequest(cat5Token: String?) {
    // Without a datasource there is nothing to load.
    val playbackSource = datasource ?: return

    val customData: JSONObject
    try {
      customData = buildCustomData(cat5Token)
    } catch (e: JSONException) {
      Log.e("OqeeChromecastManager", "Failed to create custom data json", e)
      // When the custom data cannot be built, nothing is loaded and the callback is not
      // re-registered.
      return
    }

    // re-register the remote media client callback for every new load request
    session?.remoteMediaClient?.apply {

      // Unregistering first keeps the callback registered only once on this client when media is
      // reloaded in the same session.
      unregisterCallback(remoteMediaCallback)

      registerCallback(remoteMediaCallback)
    }

    val mediaInfo =
        MediaInfo.Builder(playbackSource.url)
            .setStreamType(playbackSource.streamType)
            .setContentType("application/dash+xml")
            .setCustomData(customData)
            .build()

    when (playbackSource) {
      is PlaybackSource.LivePlaybackSource -> {

        // a first queue item without a section start is not usable: show the last item as media
        // metadata and drop the queue
        if (queueItems.firstOrNull()?.getTimeMillis(MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME) ==
            0L) {
          // The last item becomes the media metadata before the queue is emptied.
          mediaInfo.writer.setMetadata(queueItems.lastOrNull())
          queueItems.clear() // discard start queue item
        }

        // the queue and the start position are only sent when there are queue items
        var startPosition = MediaInfo.UNKNOWN_DURATION
        val request =
            queueItems
                .takeIf { it.isNotEmpty() }
                ?.let {
                  val queueData =
                      MediaQueueData.Builder()
                          .setContainerMetadata(
                              MediaQueueContainerMetadata.Builder().setSections(it).build())
                          .build()
                  // startPosition is only taken from the source when sections are sent; without a
                  // queue the load starts at UNKNOWN_DURATION.
                  startPosition = datasource?.streamPositionMs ?: MediaInfo.UNKNOWN_DURATION
                  queueData
                }

        session?.remoteMediaClient?.apply {
          load(
              MediaLoadRequestData.Builder()
                  .setMediaInfo(mediaInfo)
                  .setQueueData(request)
                  .setAutoplay(true)
                  .setCurrentTime(startPosition)
                  .build())
        }
      }
      is PlaybackSource.ReplayPlaybackSource,
      is PlaybackSource.NpvrPlaybackSource,
      is PlaybackSource.AdPlaybackSource -> {
        // Non-live sources use only the first item as media metadata; no queue is sent.
        queueItems.firstOrNull()?.let { mediaInfo.writer.setMetadata(it) }

        val startPos =
            when (val currentSource = datasource) {
              is PlaybackSource.NpvrPlaybackSource -> {
                -1000L
              }
              else -> {
                currentSource?.streamPositionMs ?: MediaInfo.UNKNOWN_DURATION
              }
            }

        session?.remoteMediaClient?.apply {
          load(
              MediaLoadRequestData.Builder()
                  .setMediaInfo(mediaInfo)
                  .setAutoplay(true)
                  .setCurrentTime(startPos)
                  .setPlaybackRate(1.0)
                  .build())
        }
      }
    }
  }

  /**
   * Allows to load new media into the current cast session. If there is a media session running,
   * the latest progress will be reported based on the currently running player.
   *
   * @param playbackSource The new playback source to load.
   * @param metadataList The metadata items for this media source.
   */
  fun loadMedia(
      playbackSource: PlaybackSource,
      metadataList: List<Metadata>,
      cat5Token: String?
  ) {
    // send any current program progress if active since this is a new playback source
    reportReplayProgress()
    reportRecordProgress()

    // clear old datasource and queue
    datasource = null
    queueItems.clear()
    pendingSeek = false

    // datasource is assigned before the items are built so the NPVR duration lookup below sees the
    // new source.
    datasource = playbackSource

    val items =
        metadataList.map { metadata ->
          MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            putString(
                MediaMetadata.KEY_TITLE,
                metadata.title,
            )
            // Missing optional values are stored as empty strings, so every item always has these
            // keys.
            putString(MediaMetadata.KEY_SUBTITLE, metadata.subtitle ?: "")
            putString("KEY_CHANNEL_ID", metadata.channelId ?: "")
            putString("KEY_PROGRAM_ID", metadata.programId ?: "")
            putString("KEY_RECORD_ID", metadata.recordId ?: "")
            putString("KEY_ADS_INFO_INDEX", metadata.adsInfoIndex ?: "")
            putString("KEY_ADS_INFO_COUNT", metadata.adsInfoCount ?: "")

            (datasource as? PlaybackSource.NpvrPlaybackSource)?.let {
              it.durationMs?.let { durationMs ->
                putString("KEY_NPVR_DURATION", durationMs.toString())
              }
            }

            metadata.thumbnailUrl?.let { thumbnailUrl ->
              addImage(
                  WebImage(
                      Uri.parse(
                          FormattedImgUrl(
                                  imgUrl = thumbnailUrl,
                                  imageSize = VideoHeight.H540,
                              )
                              .value),
                      0,
                      0))
            }

            // program section start and duration
            if (metadata.startTimeMs != null && metadata.endTimeMs != null) {
              putTimeMillis(
                  MediaMetadata.KEY_SECTION_START_ABSOLUTE_TIME,
                  metadata.startTimeMs,
              )
              // Duration is end minus start, e.g. start 1_000_000 and end 4_600_000 give 3_600_000
              // ms. It is written only when both bounds are known.
              putTimeMillis(
                  MediaMetadata.KEY_SECTION_DURATION,
                  metadata.endTimeMs - metadata.startTimeMs,
              )
            }
          }
        }
    queueItems.clear()
    queueItems.addAll(items)

    sendLoadRequest(cat5Token)
  }

  /**
   * Build custom data content for load request. DRM options are placed inside the `drm` field and,
   * for NPVR media, a `media` field carries the NPVR token header.
   *
   * @param cat5Token downlink token or null
   */
  private fun buildCustomData(cat5Token: String? = null): JSONObject {
    // Ads get an empty object, so the load request carries neither drm, media nor npvrDuration.
    if (datasource is PlaybackSource.AdPlaybackSource) {
      // NB: no drm or other fields should be set for ads
      return JSONObject()
    }

    val drm = JSONObject()
    val data = JSONObject()

    datasource?.let { playbackSource ->
      drm.put("protectionSystem", "widevine")
      drm.put("licenseUrl", playbackSource.licenceUrl)

      val oToken = playbackSource.authToken
      val rToken = playbackSource.rightsToken

      val header = JSONObject()
      header.put("Content-Type", "application/json; charset=UTF-8")
      // Each token header is added only when that token is non-null.
      oToken?.let { header.put("Authorization", "Bearer $it") }
      rToken?.let { header.put("X-Fbx-Rights-Token", it) }
      cat5Token?.let { header.put("X-Fbx-Cat-5-Token", it) }
      (playbackSource as? PlaybackSource.LivePlaybackSource)?.promoToken?.let { header.put("X-Fbx-Promo-Token", it) }
      (playbackSource as? PlaybackSource.NpvrPlaybackSource)?.npvrToken?.let { header.put("X-Fbx-Npvr-Token", it) }
      // org.json drops a key put with a null value, so there is no profile header when no profile
      // is read.
      header.put(
          "X-Oqee-Profile", SharedPrefService.readCurrentProfile()?.id)

      drm.put("headers", header)
    }
    data.put("drm", drm)

    (datasource as? PlaybackSource.NpvrPlaybackSource)?.durationMs?.let {
      data.put("npvrDuration", it)
    }
    (datasource as? PlaybackSource.LivePlaybackSource)?.promoEndTime?.let {
        data.put("promoEndTime", it)
    }

    if (datasource is PlaybackSource.NpvrPlaybackSource) {
      val media = JSONObject()
      val mHeader = JSONObject()
      // A null npvrToken leaves this headers object empty.
      mHeader.put("X-Fbx-Npvr-Token", (datasource as? PlaybackSource.NpvrPlaybackSource)?.npvrToken)
      media.put("headers", mHeader)

      data.put("media", media)
    }
    return data
  }

  /**
   * Get the tracks of the given type from the current active cast session and return a list of
   * their languages and the language of the currently active track if available on the remote
   * device. Returns null if there is no media with tracks in the current cast session.
   *
   * @return the currently available track languages and the currently selected one.
   */
  fun getTracks(type: Int): Pair<List<String>, String>? {
    // Returns null without a session, media or track list. Returns an empty list when tracks exist
    // but none has this type.
    val tracks: List<MediaTrack> =
        session?.remoteMediaClient?.mediaInfo?.mediaTracks?.filter { it.type == type } ?: return null

    // Tracks without a language become empty strings, so the list keeps one entry per track of
    // this type.
    val audioTracks = tracks.map { it.language ?: "" }

    // first track of this type that is currently active
    val candidateId = tracks
        .firstOrNull { track ->
          session?.remoteMediaClient?.mediaStatus?.activeTrackIds?.contains(track.id) == true
        }
        ?.language

    // Falls back to the no-track label when no track of this type is active.
    return Pair(audioTracks, candidateId ?: nbTrackLabel)
  }

  /**
   * Set the track with the given type and language on the remote device if it supports this
   * track.
   *
   * @param languageTag the language tag
   * @param type the media type of this track to ultimately support multiple active tracks at once
   */
  fun setActiveTrackByLanguage(languageTag: String, type: Int) {
    val mediaClient = session?.remoteMediaClient ?: return
    val tracks = mediaClient.mediaInfo?.mediaTracks ?: return

    val tracksOfType = tracks.filter { it.type == type }
    val activeTrackId = tracksOfType.find { it.language == languageTag }?.id

    // Always override same type active track with a new one
    val activeTracks =
        mediaClient.mediaStatus
            ?.activeTrackIds?.toList()
            ?.mapNotNull { id ->
              tracks.find { it.id == id }?.takeIf { it.type != type }?.id
            }
            ?.toMutableList() ?: mutableListOf()

    // append the new one or allow any type to be empty
    activeTrackId?.let { activeTracks.add(it) }

    // When no track matches languageTag, this leaves the type with no active track.
    mediaClient.setActiveMediaTracks(activeTracks.toLongArray())
  }

  // endregion

  //
  // region PLAYBACK REPORTER
  //

  private fun reportReplayProgress() {
    // Reports only for replay sources, and silently skips when there is no remote client.
    if (datasource !is PlaybackSource.ReplayPlaybackSource) return

    val progressMs = session?.remoteMediaClient?.approximateStreamPosition ?: return
    val durationMs = session?.remoteMediaClient?.streamDuration ?: return
    val replayPlaybackSource = datasource as PlaybackSource.ReplayPlaybackSource

    playbackReporter.sendCurrentPosition(
        PlaybackPlayerType.REPLAY, replayPlaybackSource.programId, progressMs, durationMs)
  }

  private fun reportRecordProgress() {
    if (datasource !is PlaybackSource.NpvrPlaybackSource) return

    val progressMs = session?.remoteMediaClient?.approximateStreamPosition ?: return
    // The NPVR duration comes from the source, not the receiver; without it nothing is reported.
    val durationMs = (datasource as? PlaybackSource.NpvrPlaybackSource)?.durationMs ?: return
    val npvrPlaybackSource = datasource as PlaybackSource.NpvrPlaybackSource

    playbackReporter.sendCurrentPosition(
        PlaybackPlayerType.RECORD, npvrPlaybackSource.programId, progressMs, durationMs)
  }

  override fun onRecordingParentalCodeRequired(recordPlaybackPlayerData: RecordingPlaybackData) {}

  override fun onReplayParentalCodeRequired(replayPlaybackPlayerData: ReplayProgram) {}

  // endregion

  //
  // region SESSION MANAGER
  //

  override fun showCastError(messageId: Int) {}

  /* session connection */

  override fun onSessionStarting(session: CastSession) {}

  override fun onSessionStarted(session: CastSession, sessionId: String) {
    this.session = session

    PlayerManager.onChromecastSessionStarted()
  }

  override fun onSessionStartFailed(session: CastSession, errorCode: Int) {}

  /**
   * Progress is reported here while the remote client can still give the stream position.
   */
  override fun onSessionEnding(session: CastSession) {
    // send the current program progress
    reportReplayProgress()
    reportRecordProgress()
  }

  override fun onSessionEnded(session: CastSession, errorCode: Int) {
    // The callback is removed from the stored session's client before that reference is cleared.
    this.session?.remoteMediaClient?.unregisterCallback(remoteMediaCallback)

    // All per-media state is reset so a later session starts without a stale source, queue or seek
    // flag.
    this.session = null
    this.datasource = null
    this.queueItems.clear()
    pendingSeek = false
  }

  override fun onSessionSuspended(session: CastSession, reason: Int) {}

  /**
   * A resumed session is handled like a new one and notifies PlayerManager in the same way.
   */
  override fun onSessionResumed(session: CastSession, wasSuspended: Boolean) {
    this.session = session

    PlayerManager.onChromecastSessionStarted()
  }

  override fun onSessionResuming(session: CastSession, sessionId: String) {}

  override fun onSessionResumeFailed(session: CastSession, errorCode: Int) {}

  // endregion
}
