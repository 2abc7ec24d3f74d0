package app.player.track

import android.util.Log
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import app.collections.util.getLanguageName
import net.soldenia.core.model.TrackData
import net.soldenia.core.repository.model.AudioLanguage
import net.soldenia.core.repository.model.SubtitleLanguage

class PlayerLanguagesHelper(val trackSelector: DefaultTrackSelector) {

    // Last preferred language set
    var preferredAudioLanguage: String = AudioLanguage.AUTO.name
    // Last selected language set
    var selectedAudioLanguage: String = ""
    var preferredSubtitleLanguage: String = SubtitleLanguage.NONE.name
    var selectedSubtitleLanguage: String = ""
    var audioTracks: List<TrackData> = mutableListOf()
    var subtitleTracks: List<TrackData> = mutableListOf()

    private fun findTrack(tracks: List<TrackData>, language: String, languageName: String): TrackData? {
        // Name match is tried before code match, and both ignore case. The first match in list
        // order wins. An empty list gives null.
        return tracks.firstOrNull { it.text.equals(languageName, ignoreCase = true) } ?: tracks.firstOrNull { it.format.language.equals(language, ignoreCase = true) }
    }

    /**
     * The audio and subtitle tracks of the new tracks, named by label or language.
     */
    fun onTracksChanged(tracks: Tracks) {
        audioTracks = trackData(tracks, C.TRACK_TYPE_AUDIO)
        subtitleTracks = trackData(tracks, C.TRACK_TYPE_TEXT)
    }

    private fun trackData(tracks: Tracks, type: Int) = tracks.groups.filter { it.type == type }.flatMap { group ->
        (0 until group.length).map { i ->
            group.getTrackFormat(i).let { TrackData(it, it.label ?: it.language?.getLanguageName() ?: "", group.isTrackSelected(i)) }
        }
    }

    fun setAudio(preferredAudioLanguage: String, selectedAudioLanguage: String) {
        Log.d(TAG, "setAudio: preferredAudioLanguage = '$preferredAudioLanguage', selectedAudioLanguage = '$selectedAudioLanguage'")
        this.preferredAudioLanguage = preferredAudioLanguage
        this.selectedAudioLanguage = selectedAudioLanguage

        val trackWithPreferredLanguage: TrackData?
        val preferredAudioLanguageName = preferredAudioLanguage.getLanguageName(false)

        // An empty string means no manual choice was made.
        if (selectedAudioLanguage == "") {
            // The player starts by playing on the preferred language,
            // except if preferredAudioLanguage matches none of the
            // language tracks available
            trackWithPreferredLanguage = findTrack(audioTracks, preferredAudioLanguage, preferredAudioLanguageName)
        } else {
            // The language manually selected takes precedence, except if
            // selectedAudioLanguage matches none of the language tracks available
            val selectedAudioLanguageName = selectedAudioLanguage.getLanguageName(false)
            // If neither language matches a track, the result is null and applyTrack clears the
            // selection.
            trackWithPreferredLanguage = findTrack(audioTracks, selectedAudioLanguage, selectedAudioLanguageName)
                    ?: findTrack(audioTracks, preferredAudioLanguage, preferredAudioLanguageName)
        }
        applyTrack(C.TRACK_TYPE_AUDIO, trackWithPreferredLanguage)
    }

    fun setSubtitle(preferredSubtitleLanguage: String, selectedSubtitleLanguage: String) {
        Log.d(TAG, "setSubtitle: preferredSubtitleLanguage = '$preferredSubtitleLanguage', selectedSubtitleLanguage = '$selectedSubtitleLanguage'")
        this.preferredSubtitleLanguage = preferredSubtitleLanguage
        this.selectedSubtitleLanguage = selectedSubtitleLanguage

        val trackWithPreferredLanguage: TrackData?
        val preferredSubtitleLanguageName = preferredSubtitleLanguage.getLanguageName(true)

        if (selectedSubtitleLanguage == "") {
            // The player starts by displaying subtitles in the preferred language,
            // except if preferredSubtitleLanguage matches none of the
            // language tracks available
            trackWithPreferredLanguage = findTrack(subtitleTracks, preferredSubtitleLanguage, preferredSubtitleLanguageName)
        } else {
            // The language manually selected takes precedence, except if
            // selectedSubtitleLanguage matches none of the language tracks available
            val selectedSubtitleLanguageName = selectedSubtitleLanguage.getLanguageName(true)
            trackWithPreferredLanguage = findTrack(subtitleTracks, selectedSubtitleLanguage, selectedSubtitleLanguageName)
                    ?: findTrack(subtitleTracks, preferredSubtitleLanguage, preferredSubtitleLanguageName)
        }
        applyTrack(C.TRACK_TYPE_TEXT, trackWithPreferredLanguage)
    }

    /**
     * This starts from the selector's current parameters, so other settings are kept. Nothing
     * takes effect until trackSelector.setParameters is called at the end.
     */
    private fun applyTrack(rendererType: Int, trackWithPreferredLanguage: TrackData?) {
        val parameters = trackSelector.buildUponParameters()
        if (trackWithPreferredLanguage != null) {
            if (rendererType == C.TRACK_TYPE_AUDIO) {
                parameters.setPreferredAudioLanguage(trackWithPreferredLanguage.format.language)
                parameters.setPreferredAudioRoleFlags(trackWithPreferredLanguage.format.roleFlags)
            }
            if (rendererType == C.TRACK_TYPE_TEXT) {
                parameters.setPreferredTextLanguage(trackWithPreferredLanguage.format.language)
                parameters.setPreferredTextRoleFlags(trackWithPreferredLanguage.format.roleFlags)
            }
        } else {
            // Reset the track selection overrides
            parameters.clearOverrides()

            // Remove any locking language
            if (rendererType == C.TRACK_TYPE_AUDIO) {
                // Audio and text both reset their role flags to 0.
                parameters.setPreferredAudioLanguage(null)
                parameters.setPreferredAudioRoleFlags(0)
            } else if (rendererType == C.TRACK_TYPE_TEXT) {
                parameters.setPreferredTextLanguage(null)
                parameters.setPreferredTextRoleFlags(0)
            }
        }
        trackSelector.setParameters(parameters.build())
        Log.d(TAG, "Switched to $trackWithPreferredLanguage from rendererType $rendererType")
    }

    companion object {
        private const val TAG = "PlayerLanguagesHelper"
    }
}
