package recording.delete2

import ui.item.RecordItem

/**
 * Equality covers selected, so the diff can tell a toggled item from an unchanged one.
 */
data class SelectableRecordItem(
    val recordItem: RecordItem,
    val selected: Boolean
)
