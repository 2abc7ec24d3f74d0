package ui.item

/**
 * HeaderRecordItem model item
 */
data class HeaderRecordItem(val title: String) : ItemModel
