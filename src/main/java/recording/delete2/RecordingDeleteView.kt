/*
 * Callbacks the presenter makes on the main dispatcher to update the delete-list screen.
 */
package recording.delete2

interface RecordingDeleteView {
    fun showRecordings(recordings: List<SelectableRecordItem>)
    fun showTotalDuration(duration: Long)
    fun updateSelectionState( success : Boolean , deletedCount : Int)
}
