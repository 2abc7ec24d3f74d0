/*
 * Routes track queries and subtitle changes either to the cast session or to the local player,
 * depending on whether a cast session is connected at the moment of the call. loadTracks reads the
 * audio and subtitle lists, each paired with its current selection, and hands them to the view.
 */
package app.player.languages

import presenter.BasePresenter
import chromecast.ChromecastManager
import com.google.android.gms.cast.MediaTrack
import net.soldenia.core.services.player.PlayerManager

class LanguagesPresenter(private val view: TrackLanguagesView) : BasePresenter() {

    fun loadTracks() {
        val audioTracks: Pair<List<String>, String>?
        val subtitlesTracks: Pair<List<String>, String>?
        if (ChromecastManager.isSessionConnected()) {
            audioTracks = ChromecastManager.getTracks(MediaTrack.TYPE_AUDIO)
            subtitlesTracks = ChromecastManager.getTracks(MediaTrack.TYPE_TEXT)
        } else {
            audioTracks = PlayerManager.getAudio()
            subtitlesTracks = PlayerManager.getSubtitles()
        }
        // The view is updated only when both sources return a value; if either is null, the view
        // keeps whatever it showed before.
        if (audioTracks != null && subtitlesTracks != null) {
            view.showTracks(audioTracks, subtitlesTracks)
        }
    }

    fun setSubtitleLanguage(language: String) {
        if (chromecast.ChromecastManager.isSessionConnected()) {
            ChromecastManager.setActiveTrackByLanguage(
                language,
                MediaTrack.TYPE_TEXT
            )
        } else {
            PlayerManager.setSubtitles(language)
        }
    }
}
