package adapter.state

import android.os.Parcelable
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * A [ListAdapter] that saves the scroll state of each line when its holder is recycled, and
 * restores it when the line gets bound again.
 *
 * Saved states of elements that are no longer in the submitted list are dropped on every submit.
 */
abstract class PersistentListAdapter<T, VH : BaseViewHolder<*>>(
        diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, VH>(diffCallback) {

    /**
     * Keyed by the element itself, so T needs stable equals and hashCode; equal elements share one
     * saved state.
     */
    var savedStates: MutableMap<T, Parcelable?> = mutableMapOf()

    /**
     * Implement this one to bind data to the items in the recycler view.
     */
    protected abstract fun bindItem(holder: VH, position: Int, state: Parcelable?)

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, savedStates[currentList[position]])
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: MutableList<Any>) {
        // The state is only restored by onBindViewHolder, so it isn't restored twice
        onBindViewHolder(holder, position)
        val state = savedStates[currentList[position]]
    }

    override fun onViewRecycled(holder: VH) {
        // A holder already detached from the adapter reports NO_POSITION, and its state is not
        // saved.
        if (holder.absoluteAdapterPosition != RecyclerView.NO_POSITION) {
            savedStates[getItem(holder.absoluteAdapterPosition)] = holder.getLayoutManager().onSaveInstanceState()
        }
    }

    override fun submitList(list: List<T>?) {
        // Calls the superclass version directly, so retainSavedStates runs once here and not again
        // through the overridden two-argument method.
        super.submitList(list, null)
        retainSavedStates(list ?: emptyList())
    }

    override fun submitList(list: List<T>?, commitCallback: Runnable?) {
        super.submitList(list, commitCallback)
        // Prunes against the requested list, not currentList, which can still hold the old list
        // until the diff is committed.
        retainSavedStates(list ?: emptyList())
    }

    /**
     * Clean saved states for elements that got removed from the list, to not indefinitely grow the
     * map.
     */
    protected fun retainSavedStates(list: List<T>) {
        // A new map is built instead of removing entries while iterating savedStates.
        val retainedStates = mutableMapOf<T, Parcelable?>()
        savedStates.forEach {
            if (list.contains(it.key)) retainedStates[it.key] = it.value
        }
        savedStates = retainedStates
    }
}
