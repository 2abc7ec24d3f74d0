/*
 * Callback the presenter uses to hand over track lists together with their selections.
 */
package app.player.languages

interface TrackLanguagesView {
    fun showTracks(
        audioTracks: Pair<List<String>, String>,
        subtitlesTracks: Pair<List<String>, String>
    )
}
