/*
 * Base class for player implementations that tracks a coarse lifecycle State and stores preferred
 * and selected audio and subtitle choices. It also keeps a bounded log buffer that reportError
 * attaches to reports, and a token5 tied to the source it was set for. State changes only inside
 * the base methods, so an override that skips its super call leaves state unchanged. play clears
 * the log buffer, so a report carries only lines logged since the last play.
 */
package net.soldenia.core.services.player

import android.content.Context
import android.util.Log
import android.view.View
import logging.logError
import logging.logInfo
import logging.logWarning
import net.soldenia.core.model.PlayerSourceUrl
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage
import net.soldenia.core.services.player.menu.PlayerMenuElementsInterface
import app.image.VideoQuality
import java.util.Date
import java.util.LinkedList

abstract class PlayerInterface {
    /**
     * isPlaying is true for PLAY and RESUME and isPause only for PAUSE; INIT, BUFFER, STOP and
     * RELEASE count as neither.
     */
    enum class State {
        INIT,
        BUFFER,
        PLAY,
        RESUME,
        PAUSE,
        STOP,
        RELEASE
    }

    companion object {
        /**
         * The empty string means no track chosen; the default getAudios and getSubtitles return
         * it, and release resets both selections to it.
         */
        const val NO_TRACK_SELECTED = ""
        /**
         * Formatted with a track number, for example 2 gives "Langue 2".
         */
        const val TRACK_LABEL_FALLBACK = "Langue %d"
    }

    /**
     * Starting at RELEASE makes isPlaying and isPause false before initIfNeeded.
     */
    private var state = State.RELEASE

    abstract val TAG: String

    abstract var playerView: View?

    private val logQueue = LinkedList<String>()
    var playerMenuElementsInterface: PlayerMenuElementsInterface? = null
    var playbackPlayerMenuElementsInterface: PlayerMenuElementsInterface? = null
    var callback: PlayerCallback? = null

    var preferredAudioLanguage: String = AudioLanguage.AUTO.name
    var selectedAudioLanguage: String = NO_TRACK_SELECTED
    var preferredSubtitleLanguage: String = SubtitleLanguage.NONE.name
    var selectedSubtitleLanguage: String = NO_TRACK_SELECTED

    var tokenPromo: String? = null

    // Keeps the last 128 timestamped log lines, sent along with error reports.
    private fun appendLog(s: String) {
        // The timestamp is taken outside the lock, so two threads may append lines slightly out of
        // time order.
        val now = Date().toString()
        synchronized(logQueue) {
            // At 128 entries the oldest line is dropped before adding, so the queue never exceeds
            // 128.
            if (logQueue.size >= 128) logQueue.removeFirst()
            logQueue.addLast("$now $s")
        }
    }

    fun isPlaying(): Boolean = state == State.PLAY || state == State.RESUME

    open fun initIfNeeded(context: Context, userInitiated: Boolean = false, defaultStreamQuality: VideoQuality) {
        Log.i("PlayerInterface", "$TAG InitIfNeed")
        state = State.INIT
    }

    fun updateState(playWhenReady: Boolean) {
        // For example, playWhenReady false gives PAUSE, so isPause becomes true.
        state = if (playWhenReady) State.PLAY else State.PAUSE
    }

    abstract fun getCurrentStreamInfos(): Pair<Long, Long>

    open fun getCurrentSourceUrl(): PlayerSourceUrl? {
        Log.i("PlayerInterface", "getCurrentStreamUrl not implemented in $TAG")
        // Returns the URL stored by updateSource, which setToken5 records as the token's source.
        return playerSourceUrl
    }

    open fun createVideoView(context: Context, surface: Boolean): View {
        Log.i("PlayerInterface", "$TAG createVideoView")
        return View(context)
    }

    abstract fun keepPlayerOnViewChange()

    open fun getAudios(): Pair<List<String>, String> {
        Log.i("PlayerInterface", "$TAG getAudios")
        return emptyList<String>() to NO_TRACK_SELECTED
    }

    open fun getSubtitles(): Pair<List<String>, String> {
        Log.i("PlayerInterface", "$TAG getSubtitles")
        return emptyList<String>() to NO_TRACK_SELECTED
    }

    open fun setAudio(view: View?, preferredAudioLanguage: String, selectedAudioLanguage: String) {
        Log.i("PlayerInterface", "$TAG setAudio: preferredAudioLanguage = '$preferredAudioLanguage', selectedAudioLanguage = '$selectedAudioLanguage'")
        this.preferredAudioLanguage = preferredAudioLanguage
        this.selectedAudioLanguage = selectedAudioLanguage
    }

    open fun setSubtitle(view: View?, preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        Log.i("PlayerInterface", "$TAG setSubtitle: preferredSubtitleLanguage = '$preferredSubtitleLanguage', selectedSubtitleLanguage = '$selectedSubtitleLanguage'")
        this.preferredSubtitleLanguage = preferredSubtitleLanguage
        this.selectedSubtitleLanguage = selectedSubtitleLanguage
    }

    open fun play(callback: PlayerCallback?) {
        Log.i("PlayerInterface", "$TAG play")
        synchronized(logQueue) {
            logQueue.clear()
        }
        this.callback = callback
        state = State.PLAY
    }

    open fun stop() {
        Log.i("PlayerInterface", "$TAG stop")
        state = State.STOP
    }

    private var token5: String? = null
    private var token5Url: PlayerSourceUrl? = null
    private var playerSourceUrl: PlayerSourceUrl? = null

    fun setToken5(token5: String?) {
        Log.i(TAG, "setting token5: $token5")
        this.token5 = token5
        // Captured through the overridable getCurrentSourceUrl, while getToken5 compares against
        // the playerSourceUrl field.
        this.token5Url = getCurrentSourceUrl()
    }

    // The token is only valid for the source it was set for.
    fun getToken5(): String? {
        if (token5 == null) return null
        // For example, a token set while on source A becomes null after updateSource(B), and stays
        // cleared.
        if (token5Url != playerSourceUrl) {
            Log.i(TAG, "invalidate token5 $token5Url != $playerSourceUrl")
            token5 = null
        }
        return token5
    }

    open fun updateSource(playerSourceUrl: PlayerSourceUrl) {
        // Any source change clears the forced Dash channel; a non-Dash player also stops and
        // releases the Dash player, while a Dash player leaves itself alone.
        if (IDashPlayer.forceChannelId != null) {
            Log.i("PlayerInterface", "Remove force channel Id Dash & release Dash player")
            IDashPlayer.forceChannelId = null
            if (this !is IDashPlayer)
                IDashPlayer.stopAndRelease()
        }
        this.playerSourceUrl = playerSourceUrl
        Log.i("PlayerInterface", "$TAG updateSource")
        state = State.BUFFER
    }

    open fun release() {
        Log.i("PlayerInterface", "$TAG release")
        state = State.RELEASE
        // Preferred languages, the source URL and the log buffer survive release; token5Url is
        // left set, but token5 is null, so getToken5 returns null.
        selectedAudioLanguage = NO_TRACK_SELECTED
        selectedSubtitleLanguage = NO_TRACK_SELECTED
        token5 = null
        playerView = null
        tokenPromo = null
    }

    open fun setVolume(volume: Int) {
        Log.i("PlayerInterface", "set volume to $volume")
    }

    open fun pause() {
        Log.i("PlayerInterface", "$TAG pause")
        state = State.PAUSE
    }

    open fun showController() {
        Log.i("PlayerInterface", "$TAG showController")
    }

    open fun resume() {
        Log.i("PlayerInterface", "$TAG resume")
        state = State.RESUME
    }

    fun stopAndRelease() {
        // stop runs first, so state passes through STOP before ending at RELEASE.
        stop()
        release()
    }

    fun isPause(): Boolean = state == State.PAUSE

    fun logError(msg: String, e: Throwable? = null) {
        // Each level method writes through the logging module and also appends "LEVEL msg" to the
        // buffer.
        writeLog(TAG, "ERR", msg, e, ::appendLog)
    }

    fun logWarning(msg: String) {
        writeLog(TAG, "WARN", msg, null, ::appendLog)
    }

    fun logInfo(msg: String) {
        writeLog(TAG, "INFO", msg, null, ::appendLog)
    }

    fun reportError(player: String, streamId: String, errorCode: Number, msg: String, e: Exception? = null) {
        // The buffer is copied under its lock, then the cause chain is added, and msg goes last
        // before the text is sent through PlayerErrorReporterService.
        val logs = StringBuilder()
        synchronized(logQueue) {
            logQueue.forEach { logs.append(it).append("\n") }
        }
        // Append up to 10 levels of the cause chain with their stack traces.
        var e1 = e as Throwable?
        var iter = 0
        Log.w(TAG, "ROOT CAUSE: $e")
        // The cap of 10 also ends the walk if a cause chain loops back on itself.
        while (e1 != null && iter < 10) {
            e1.stackTrace.asIterable().let { st ->
                logs.append("\n\n").append(e1.toString())
                Log.w(TAG, "CAUSE: $e1")
                st.forEach {
                    logs.append("\n").append(it.toString())
                    Log.w(TAG, it.toString())
                }
            }
            e1 = e1.cause
            iter += 1
        }
        logs.append("\n").append(msg)
        PlayerErrorReporterService.reportError(player, streamId, errorCode, logs.toString())
    }
}

/**
 * Writes [msg] to the log at [level] and hands the line to [append].
 */
private fun writeLog(tag: String, level: String, msg: String, e: Throwable?, append: (String) -> Unit) {
    // Only "ERR" and "WARN" are matched; any other level logs as info and ignores e.
    when (level) {
        "ERR" -> logError(tag, msg, e)
        "WARN" -> logWarning(tag, msg, e)
        else -> logInfo(tag, msg)
    }
    // The buffered line holds the level and message but never the throwable.
    append("$level $msg")
}
