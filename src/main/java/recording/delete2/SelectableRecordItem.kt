package recording.delete2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ui.item.RecordItem

/**
 * Pairs a record with its selection state; being a data class, copy(selected = ...) toggles the
 * state without touching the record.
 * Equality covers selected, so the diff can tell a toggled item from an unchanged one.
 * Parcelable: the delete list screen reads its items with getParcelableArrayList.
 */
@Parcelize
data class SelectableRecordItem(
    val recordItem: RecordItem,
    val selected: Boolean,
) : Parcelable
