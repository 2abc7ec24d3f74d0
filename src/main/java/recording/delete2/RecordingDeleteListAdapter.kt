/*
 * A RecyclerView list adapter for rows that can be ticked for deletion. Tapping a row calls a
 * SelectionChangeHandler, which swaps in an item with the flipped flag and resubmits the list. The
 * diff then rebinds only that row, and onCurrentListChanged passes each committed list to the
 * caller so totals can be recomputed.
 */
package recording.delete2

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import net.soldenia.android.databinding.RecordingDeleteListItemBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl
import net.soldenia.core.ui.views.LiveProgressRing

import app.ui.ViewHelpers.isContextValid
import app.collections.util.DurationFormat
import app.image.VideoHeight
import app.kotlin.internal.CommonUtils

class RecordingDeleteListAdapter(
    private val onListChanged: (List<SelectableRecordItem>) -> Unit,
) : ListAdapter<SelectableRecordItem, RecordingViewHolder>(ItemDiffCallback()) {
    /** The record ids of the selected rows. */
    val recordingsToDelete: List<String>
        get() = currentList.filter { it.selected }.map { it.recordItem.recordId }

    override fun onBindViewHolder(holder: RecordingViewHolder, position: Int) {
        val itemUi = getItem(position)
        val recordItem = itemUi.recordItem

        // Glide is started only while the holder's context is still valid; otherwise the image is
        // left untouched.
        if (isContextValid(holder.binding.root.context)) {
            //glide
            val glideRequestManager = Glide.with(holder.binding.root.context)
            val itemImg = recordItem.itemImg
            // Rows without an image clear any earlier load, so a reused view does not keep another
            // record's picture.
            if (itemImg == null) {
                glideRequestManager.clear(holder.binding.image)
            } else {
                glideRequestManager
                    .loadFormattedImgUrl(
                        FormattedImgUrl(itemImg, VideoHeight.H200)
                    )
                    .transform(CenterCrop(), RoundedCorners(holder.cornerRadius))
                    .into(holder.binding.image)
            }
        }

        //progress ring
        holder.binding.progressRing.setLiveData(recordItem.progressRingData)
        holder.binding.progressRing.refreshData()

        //title
        holder.binding.title.text = recordItem.title

        //description
        holder.binding.description.text =
            holder.itemView.context.getString(
                R.string.recording_delete_suggestion_list_description_format,
                recordItem.diffuseAtDate,
                recordItem.diffuseAtHour,
                CommonUtils.formatDuration(recordItem.durationSeconds.toLong(), DurationFormat.SHORT)
            )

        //checkbox
        holder.binding.checkbox.isChecked = itemUi.selected

        //root click
        holder.binding.root.setOnClickListener {
            // The position is read at click time because the bound position can go stale. The
            // flipped value comes from the item captured at bind, which stays current because a
            // toggle changes equality and causes a rebind.
            holder.onCheckChanged(holder.bindingAdapterPosition, !itemUi.selected)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordingViewHolder {
        val binding = RecordingDeleteListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        val onCheckChanged = SelectionChangeHandler(this)
        return RecordingViewHolder(binding, onCheckChanged)
    }

    override fun onViewRecycled(holder: RecordingViewHolder) {
        // Resets the ring and cancels the image load before the view is reused.
        holder.binding.progressRing.reloadLogo()
        Glide.with(holder.binding.image).clear(holder.binding.image)
    }

    override fun onCurrentListChanged(
        previousList: MutableList<SelectableRecordItem>,
        currentList: MutableList<SelectableRecordItem>
    ) {
        // Runs after each diff is committed, including the ones caused by toggles.
        onListChanged(currentList)
    }

    class ItemDiffCallback : DiffUtil.ItemCallback<SelectableRecordItem>() {
        override fun areItemsTheSame(
            oldItem: SelectableRecordItem,
            newItem: SelectableRecordItem
        ): Boolean = oldItem.recordItem.recordId == newItem.recordItem.recordId

        override fun areContentsTheSame(
            oldItem: SelectableRecordItem,
            newItem: SelectableRecordItem
        ): Boolean = oldItem == newItem
    }
}
