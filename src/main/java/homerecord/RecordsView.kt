package homerecord

import ui.item.ItemModel

/**
 * RecordPresenter drives this view; RecordsFragment implements it.
 */
interface RecordsView {
    fun showRecords(records: List<ItemModel>)
    /**
     * The loader is shown only when this is true and nothing is displayed.
     */
    fun setEmpty(isEmpty: Boolean)
    fun showLoading()
    fun showError()
}
