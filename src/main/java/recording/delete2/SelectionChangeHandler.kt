/*
 * Turns a row toggle into a new list: it copies the adapter's list, replaces the item at that
 * position with the new selection and submits the copy.
 */
package recording.delete2

class SelectionChangeHandler(private val adapter: RecordingDeleteListAdapter) :
    (Int, Boolean) -> Unit {
    override fun invoke(position: Int, isChecked: Boolean) {
        val currentList = adapter.currentList.toMutableList()
        val selectableRecordItem = adapter.currentList[position].let {
            SelectableRecordItem(it.recordItem, isChecked)
        }
        currentList[position] = selectableRecordItem
        adapter.submitList(currentList, null)
    }

}
