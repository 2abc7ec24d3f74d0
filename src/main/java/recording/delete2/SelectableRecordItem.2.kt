package recording.delete2

import ui.item.RecordItem

/**
 * Pairs a record with its selection state; being a data class, copy(selected = ...) toggles the
 * state without touching the record.
 */
data class SelectableRecordItem(
    val recordItem: RecordItem,
    val selected: Boolean,
)
