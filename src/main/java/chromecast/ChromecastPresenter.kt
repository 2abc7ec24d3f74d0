/*
 * Sends live channels, recordings and replays to a cast device, and reports playback progress back
 * to the user repository. Each public cast method launches a coroutine in the presenter's scope,
 * runs repository and EPG calls on ioDispatcher, refreshes the auth and rights tokens, and then
 * passes a PlaybackSource and a metadata list to ChromecastManager.loadMedia. Tokens are read from
 * TokenService only after refreshAllTokens, so the refresh has to come first. Failures go through
 * setError, which logs and then shows one generic message on mainDispatcher; a parental-code
 * ApiException triggers the matching view callback instead. Replays flow castReplay →
 * loadReplayPlaybackInfo → castPlaybackInfo, and recordings flow castRecording → castNPvr.
 */
package chromecast

import android.content.Context
import android.util.Log
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.model.PromosData
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.ApiToken
import net.soldenia.core.repository.ReplayRepository
import net.soldenia.core.repository.UserRepository
import chromecast.UserRepositoryProvider
import net.soldenia.core.repository.model.PlaybackInfo
import net.soldenia.core.repository.model.PlaybackType
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.TokenService
import app.player.model.PlaybackData
import app.player.model.RecordingPlaybackData
import app.player.model.ReplayProgram

/** Chromecast presenter */
class ChromecastPresenter(
    internal val view: CastPlayerListener,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {
  private companion object {
    private const val TAG = "ChromecastPresenter"
  }

  /**
   * Created on first access by UserRepositoryProvider. In this class only sendCurrentPosition uses
   * it; castRecording calls getRecordPlaybackInfo on UserRepository itself.
   */
  private val userRepository: UserRepository by lazy { UserRepositoryProvider() }

  /**
   * Builds metadata, refreshes tokens and loads a live source. Any failed check ends the coroutine
   * after setError, so onComplete runs only when loadMedia was reached. The streamUrl check comes
   * first so that no EPG load is made for a stream that cannot be cast.
   */
  fun castLive(
      channelId: String?,
      streamUrl: String?,
      onComplete: (() -> Unit)? = null,
      streamPosition: Long? = null,
      promos: PromosData?,
  ) {
    launch {
      if (streamUrl == null) {
        setError("castLive: streamUrl is null")
        return@launch
      }
      // A null channelId makes this call report an error but still return an empty list, and
      // casting goes on with no metadata.
      val metadata = buildLiveMetadataList(channelId)
      // Tokens are refreshed on ioDispatcher before TokenService values are read below, so an
      // expired token is replaced before it is sent to the receiver.
      val tokensResult = withContext(ioDispatcher) { refreshAllTokens() }
      if (!tokensResult) {
        setError("castLive: failed to refresh tokens")
        return@launch
      }
      val authToken = TokenService.oqeeAuthToken.value
      if (authToken == null) {
        setError("castLive: authToken is null")
        return@launch
      }
      val rightsToken = TokenService.rightsToken.value
      if (rightsToken == null) {
        setError("castLive: rightsToken is null")
        return@launch
      }
      val promo = promos?.currentPromo
      // The promo end comes from the daily end time through PromosData. With no current promo, or
      // no dailyEndTime, both promo fields stay null.
      val promoEndTime =
          promo?.dailyEndTime?.let { promos?.getTimestampFromPromoDailyTime(it) }
      ChromecastManager.loadMedia(
          PlaybackSource.LivePlaybackSource(
              url = streamUrl,
              authToken = authToken,
              rightsToken = rightsToken,
              promoToken = promo?.token,
              promoEndTime = promoEndTime,
              streamPositionMs = streamPosition,
          ),
          metadata,
          null,
      )
      // onComplete is switched to mainDispatcher, so callers may touch the UI from it.
      onComplete?.let { withContext(mainDispatcher) { it() } }
    }
  }

  /**
   * Fetches the recording's playback info, refreshes tokens and hands off to castNPvr with a null
   * playlist position. A parental-code refusal goes to view.onRecordingParentalCodeRequired and
   * any other ApiException goes to setError; in both cases nothing is cast.
   */
  fun castRecording(
      npvrItem: RecordingPlaybackData,
      channelId: String? = null,
      programId: String? = null,
      streamPosition: Long? = null,
      onComplete: (() -> Unit)? = null,
  ) {
    launch {
      val playbackInfo =
          try {
            withContext(ioDispatcher) { UserRepository.getRecordPlaybackInfo(npvrItem.recordId, null, null) }
          } catch (apiEx: ApiException) {
            if (apiEx.code == "need_parental_code") {
              withContext(mainDispatcher) { view.onRecordingParentalCodeRequired(npvrItem) }
            } else {
              setError("castRecording: failed to get record playback info", apiEx)
            }
            return@launch
          }
      // A failed refresh has already been reported inside refreshToken. A null token here ends the
      // coroutine without setError or onComplete.
      if (!withContext(ioDispatcher) { refreshAllTokens() }) return@launch
      val authToken = TokenService.oqeeAuthToken.value ?: return@launch
      val rightsToken = TokenService.rightsToken.value ?: return@launch
      castNPvr(
          playbackInfo,
          channelId,
          authToken,
          rightsToken,
          npvrItem,
          streamPosition,
          null,
          onComplete,
      )
    }
  }

  /**
   * Only forwards to loadReplayPlaybackInfo, passing contentId as programId. A supplied
   * playbackInfo skips the replay repository call.
   */
  fun castReplay(
      playerSource: ReplayProgram,
      context: Context,
      channelId: String? = null,
      contentId: String? = null,
      streamPosition: Long? = null,
      playbackInfo: PlaybackInfo? = null,
      onComplete: (() -> Unit)? = null,
  ) {
    loadReplayPlaybackInfo(
        channelId = channelId,
        programId = contentId,
        playerSource = playerSource,
        context = context,
        streamPosition = streamPosition,
        playbackInfo = playbackInfo,
        onComplete = onComplete,
    )
  }

  /**
   * Chooses between an ad and the replay itself. An AD type loads the ad URL with a
   * PlaybackSessionAction built from this presenter, channelId, the source and context as its end
   * callback, and its metadata carries the ad index and count as text.
   */
  private fun castPlaybackInfo(
      playbackInfo: PlaybackInfo,
      channelId: String?,
      authToken: String,
      rightsToken: String,
      playerSource: ReplayProgram,
      context: Context,
      streamPosition: Long?,
      onComplete: (() -> Unit)?,
  ) {
    if (playbackInfo.type == PlaybackType.AD) {
      ChromecastManager.loadMedia(
          PlaybackSource.AdPlaybackSource(
              url = playbackInfo.mediaUrl,
              endCallback = PlaybackSessionAction(playbackInfo, this, channelId, playerSource, context),
          ),
          listOf(
              ChromecastManager.Metadata(
                  playerSource.title,
                  null,
                  playerSource.imageUrl,
                  null,
                  null,
                  null,
                  null,
                  null,
                  playbackInfo.adsInfo?.index.toString(),
                  playbackInfo.adsInfo?.count.toString(),
              )),
          null,
      )
    } else {
      val licenseServer = playbackInfo.licenseServer
      // Without a license server no media is loaded, but onComplete below still runs.
      if (licenseServer != null) {
        // Stored progress is a ratio converted to the 1/10000 scale of the duration
        val newStartPosition =
            streamPosition
                ?: playerSource.position?.let { (playerSource.duration ?: 0) * (it * 1000L) / 10000L }
        // With a stored position of 5000 and a duration of 1200 s, the start is 1200 × 5,000,000 /
        // 10000 = 600,000 ms. A non-null streamPosition takes precedence over the stored position.
        ChromecastManager.loadMedia(
            PlaybackSource.ReplayPlaybackSource(
                url = playbackInfo.mediaUrl,
                licenceUrl = licenseServer,
                authToken = authToken,
                rightsToken = rightsToken,
                streamPositionMs = newStartPosition,
                programId = playerSource.id,
            ),
            listOf(
                ChromecastManager.Metadata(
                    playerSource.title,
                    playerSource.subtitle,
                    playerSource.imageUrl,
                    null,
                    null,
                    null,
                    playerSource.id,
                    null,
                    null,
                    null,
                )),
            null,
        )
      }
    }
    // onComplete runs in the caller's context, which is the coroutine launched in
    // loadReplayPlaybackInfo; there is no explicit switch to mainDispatcher as in castLive.
    onComplete?.invoke()
  }

  /**
   * Loads a recording source, with the duration converted from seconds to milliseconds and the
   * npvr token taken from the playback info's license headers.
   */
  internal fun castNPvr(
      playbackInfo: PlaybackInfo,
      channelId: String?,
      authToken: String,
      rightsToken: String,
      playerSource: PlaybackData?,
      streamPosition: Long?,
      playlistPosition: Long?,
      onComplete: (() -> Unit)?,
  ) {
    // If the source is not a RecordingPlaybackData, the method returns without loading media and without
    // calling onComplete.
    val npvr = playerSource as? RecordingPlaybackData ?: return

    // Playlist position is a ratio of the duration on a 1/10000 scale
    val newStartPosition =
        streamPosition ?: playlistPosition?.let { (npvr.duration ?: 0) * 1000L * it / 10000L }

    // With playlistPosition 2500 and a duration of 3600 s, the start becomes 900,000 ms. castRecording
    // always passes a null playlistPosition, so the start is either streamPosition or null.
    ChromecastManager.loadMedia(
        playbackSource =
            PlaybackSource.NpvrPlaybackSource(
                url = playbackInfo.mediaUrl,
                authToken = authToken,
                rightsToken = rightsToken,
                npvrToken = playbackInfo.licenseHeaders?.npvrToken,
                streamPositionMs = newStartPosition,
                durationMs = npvr.duration?.times(1000L),
                programId = npvr.recordId,
            ),
        metadataList =
            listOf(
                ChromecastManager.Metadata(
                    npvr.title,
                    npvr.subtitle,
                    npvr.imageUrl,
                    null,
                    null,
                    npvr.channelId,
                    null,
                    npvr.recordId,
                    null,
                    null,
                )),
        cat5Token = null,
    )
    // As in castPlaybackInfo, onComplete runs in the caller's context.
    onComplete?.invoke()
  }

  /**
   * Reports progress as a value on a 1/10000 scale of the duration. A zero duration is rejected
   * before launching, which keeps the division below from failing.
   */
  fun sendCurrentPosition(
      playbackPlayerType: PlaybackPlayerType,
      programId: String,
      currentPlayerPosition: Long,
      currentPlayerDuration: Long,
  ) {
    if (currentPlayerDuration == 0L) {
      Log.w(TAG, "Duration is 0L, cannot send current position")
      return
    }

    launch {
      // Multiplying before dividing keeps precision: 1,800,000 of 3,600,000 ms gives 5000. Integer
      // division rounds down.
      val position = (currentPlayerPosition * 10000 / currentPlayerDuration).toInt()
      // Player types that have no position type are skipped without a log entry.
      val playbackPositionType = playbackPlayerType.toPlaybackPositionType() ?: return@launch
      try {
        withContext(ioDispatcher) {
          userRepository.sendPlaybackPosition(playbackPositionType, position, programId)
        }
      } catch (e: ApiException) {
        // An ApiException is only logged; the view shows no error for a failed progress report.
        Log.e(
            TAG,
            "Cannot send playback position type $playbackPositionType, " +
                "programId $programId, position $position",
            e,
        )
      }
    }
  }

  /**
   * Returns one metadata entry for each loaded program that has a live part, with start and end
   * multiplied by 1000. When nothing is found, it falls back to a single entry built from the
   * locally known channel.
   */
  private suspend fun buildLiveMetadataList(channelId: String?): List<ChromecastManager.Metadata> {
    if (channelId == null) {
      setError("buildLiveMetadataList: channelId is null")
      return listOf()
    }

    // The loader may return null, which is handled the same as an empty result.
    val timeChannel = withContext(ioDispatcher) { SixHoursProgramsLoader(channelId = channelId).load() }

    val metadataList: List<ChromecastManager.Metadata>? =
        timeChannel?.entries?.mapNotNull { item ->
          item.live?.let { program ->
            ChromecastManager.Metadata(
                program.title ?: "",
                program.subTitle,
                item.pictures?.preview,
                program.start?.times(1000),
                program.end?.times(1000),
                channelId,
                null,
                null,
                null,
                null,
            )
          }
        }

    // The fallback uses the channel name or an empty title, an empty subtitle and the main
    // placeholder image, and has no times.
    return if (metadataList.isNullOrEmpty()) {
      val channelData = ChannelEpgService.getLocalChannel(channelId)
      listOf(
          ChromecastManager.Metadata(
              channelData?.name ?: "",
              "",
              channelData?.placeholder?.main,
              null,
              null,
              channelId,
              null,
              null,
              null,
              null,
          ))
    } else {
      metadataList
    }
  }

  /**
   * One try block covers the fetch, the token checks and castPlaybackInfo, so an ApiException from
   * any of them reaches the handler below.
   */
  internal fun loadReplayPlaybackInfo(
      channelId: String?,
      programId: String?,
      playerSource: ReplayProgram,
      context: Context,
      streamPosition: Long?,
      playbackInfo: PlaybackInfo?,
      onComplete: (() -> Unit)?,
  ) {
    launch {
      try {
        val finalPlaybackInfo =
            playbackInfo
                ?: withContext(ioDispatcher) {
                  ReplayRepository.getReplayPlaybackInfo(playerSource.id, channelId, programId)
                }
        val tokensResult = withContext(ioDispatcher) { refreshAllTokens() }
        if (!tokensResult) {
          setError("castLive: failed to refresh tokens")
          return@launch
        }

        val authToken = TokenService.oqeeAuthToken.value
        if (authToken == null) {
          setError("castLive: authToken is null")
          return@launch
        }

        val rightsToken = TokenService.rightsToken.value
        if (rightsToken == null) {
          setError("castLive: rightsToken is null")
          return@launch
        }
        castPlaybackInfo(
            playbackInfo = finalPlaybackInfo,
            channelId = channelId,
            authToken = authToken,
            rightsToken = rightsToken,
            playerSource = playerSource,
            context = context,
            streamPosition = streamPosition,
            onComplete = onComplete,
        )
      } catch (apiEx: ApiException) {
        // A parental-code refusal is routed to onReplayParentalCodeRequired for this item instead of the
        // generic error message.
        if (apiEx.code == "need_parental_code") {
          withContext(mainDispatcher) {
            view.onReplayParentalCodeRequired(playerSource)
          }
        } else {
          setError("loadReplayPlaybackInfo: failed to get replay playback info", apiEx)
        }
      }
    }
  }

  /**
   * The && short-circuits: if the auth token cannot be refreshed, the rights token is left
   * untouched and false is returned. Tokens that have not expired count as success.
   */
  internal suspend fun refreshAllTokens(): Boolean =
      refreshToken(TokenService.oqeeAuthToken) && refreshToken(TokenService.rightsToken)

  /**
   * Any exception from refresh is reported through setError and turned into false, so callers only
   * need the Boolean.
   */
  private suspend fun refreshToken(token: ApiToken): Boolean {
    // 4 hours
    if (token.isExpired(14400L)) {
      try {
        token.refresh()
      } catch (exception: Exception) {
        setError("refreshToken: failed to refresh ${token.name}", exception)
        return false
      }
    }
    return true
  }

  /**
   * The message and exception go only to the log, and the view always receives the same generic
   * string. Both run on mainDispatcher, so this can be called from any dispatcher.
   */
  internal suspend fun setError(message: String, exception: Exception? = null) {
    withContext(mainDispatcher) {
      Log.e(TAG, message, exception)
      view.showCastError(R.string.error_generic)
    }
  }
}
