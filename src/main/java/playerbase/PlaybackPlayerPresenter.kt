package playerbase

import android.content.Context
import android.graphics.Bitmap
import app.liveplayer.PlayerView2
import app.liveplayer.ProcessTileCoroutine
import app.liveplayer.RequestThumbnailsCoroutine
import app.liveplayer.SendCurrentPositionCoroutine
import app.liveplayer.UserRepositoryProvider
import app.liveplayer.getChannelLockedInfo
import app.liveplayer.loadPlaybackInfoFromReplayId
import app.liveplayer.loadPlaylistForRecordId
import app.liveplayer.loadTile
import app.player.model.PlaybackData
import app.player.model.RecordingPlaybackData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import net.soldenia.core.model.PlaybackPlayerType
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Thumbnails
import net.soldenia.core.services.player.PlayerManager
import presenter.BasePresenter

/**
 * Presenter of the replay and recording player: loads the playlist, the scrubbing thumbnails and
 * reports the playback position.
 */
class PlaybackPlayerPresenter(
    val view: PlayerView2,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {

    val lazyValue: Lazy<UserRepository> = lazy(UserRepositoryProvider())

    /** Guards [timedBitmaps] */
    val mutex = Mutex()

    /** The last two thumbnail tiles loaded, with their tile index */
    var previewCache: Pair<Int, Bitmap>? = null
    var thumbnailCache: Pair<Int, Bitmap>? = null

    /** Thumbnails cut from the tiles, with their position in ms */
    val timedBitmaps = mutableListOf<Pair<Long, Bitmap>>()

    fun getReplayPlaylist(programId: String, parentalToken: String?, sessionToken: String?) {
        launch { loadPlaybackInfoFromReplayId(programId, parentalToken.orEmpty(), sessionToken) }
    }

    fun getPlaylistFromRecord(recordId: String, parentalToken: String?, sessionToken: String?) {
        launch { loadPlaylistForRecordId(recordId, parentalToken.orEmpty(), sessionToken) }
    }

    /** Without access to the replay, the channel's state is shown */
    fun updateChannelPreviewThumbnails(channelId: String) {
        launch { getChannelLockedInfo(channelId) }
    }

    fun updateVodPreviewThumbnails(thumbnails: Thumbnails, position: Long, count: Int, context: Context) {
        launch(ioDispatcher) { RequestThumbnailsCoroutine(position, thumbnails, count, this@PlaybackPlayerPresenter, context).invokeSuspend() }
    }

    fun loadBitmap(context: Context, pattern: String, tileIndex: Int): Bitmap? = loadTile(tileIndex, context, pattern)

    suspend fun composeThumbnails(
        bitmap: Bitmap,
        thumbnails: Thumbnails,
        list: MutableList<Pair<Long, Bitmap>>,
        tileIndex: Int,
        begin: Int,
        end: Int,
    ) = ProcessTileCoroutine(tileIndex, thumbnails, begin, end, this, list, bitmap).invokeSuspend()

    fun sendCurrentPosition(type: PlaybackPlayerType, programId: String) {
        val (position, duration) = PlayerManager.getCurrentStreamInfos()
        // Nothing is known of a stream without duration.
        if (duration <= 0L) return
        launch { SendCurrentPositionCoroutine(position, duration, type, this@PlaybackPlayerPresenter, programId).invokeSuspend() }
    }

    /** Leaving a recording suggests deleting it; other content just closes */
    fun showConfirmationPopUp(playerData: PlaybackData?) {
        if (playerData is RecordingPlaybackData) {
            PlayerManager.pause()
            view.showDeleteRecordingSuggestion(playerData.recordId)
        } else {
            view.finish()
        }
    }
}
