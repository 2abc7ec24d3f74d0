/*
 * Callbacks through which record results and load states reach a screen.
 */
package homerecord

import ui.item.ItemModel

interface RecordsView {
    fun showRecords(records: List<ItemModel>)
    fun setLoading(isLoading: Boolean)
    fun showLoadError()
    fun showEmpty()
}
