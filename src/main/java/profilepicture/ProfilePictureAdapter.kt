/*
 * Shows a grid of avatar shapes and keeps exactly one row's checkbox ticked for the chosen shape.
 * Clicks from each view holder reach onPositionSelected through the callback passed at creation,
 * and binding calls the same method for the row holding selectedItem. The two share
 * selectedHolder, the holder whose checkbox is currently ticked. Every avatar is drawn with the
 * current tone, so a tone change only shows after the rows are rebound.
 */
package profilepicture

import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.kotlin.internal.CommonUtils.Companion.logIndexOutOfBounds
import app.profile.AvatarShapeItem
import app.ui.ViewHelpers.inflateView
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.AvatarImageView
import android.view.ViewGroup

class ProfilePictureAdapter(
    private val items: List<AvatarShapeItem>,
    @JvmField var selectedItem: AvatarShapeItem?,
) :
    RecyclerView.Adapter<ProfilePictureViewHolder>() {

    /**
     * Holder whose checkbox is ticked; null when the selected row is off screen or nothing is
     * selected.
     */
    private var selectedHolder: ProfilePictureViewHolder? = null

    /**
     * Tone hex color, opaque white by default
     */
    var tone: String = Integer.toHexString(-1)

    override fun getItemCount() = items.size
    override fun onBindViewHolder(holder: ProfilePictureViewHolder, position: Int) {
        // A position outside items is logged instead of bound, leaving the holder's old content.
        items.getOrNull(position)?.let { item: AvatarShapeItem ->
            holder.itemView
                .findViewById<AvatarImageView>(R.id.profilePictureItemAvatar)
                .loadAvatar(serverId = item.avatarPicture, bgColor = null, bgColorPrefix = tone)
            if (item == selectedItem) {
                // Re-ticks the box and makes this holder the selected one, because recycling can
                // put the selected item into a different holder than before.
                onPositionSelected(position, holder)
            } else {
                holder.itemView.findViewById<CheckBox>(R.id.profilePictureItemCheckbox).isChecked =
                    false
                // A recycled holder that showed the selection now shows another item, so the
                // reference is dropped; otherwise a later selection would untick this unrelated
                // row.
                if (selectedHolder === holder) selectedHolder = null
            }
        }
            ?: logIndexOutOfBounds(TAG, "onBindViewHolder", position, items.size)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfilePictureViewHolder =
        ProfilePictureViewHolder(
            parent.inflateView(R.layout.profile_picture_item),
            ::onPositionSelected,
        )

    /**
     * Used both for clicks and during binding, so it must stay idempotent for the same item and
     * holder.
     */
    private fun onPositionSelected(position: Int, holder: ProfilePictureViewHolder) {
        items.getOrNull(position)?.let { item: AvatarShapeItem ->
            selectedItem = item
            // When the holder is the same as the new one, the box is unticked here and ticked
            // again below, so it ends up ticked.
            selectedHolder?.run {
                itemView.findViewById<CheckBox>(R.id.profilePictureItemCheckbox).isChecked =
                    false
            }
            holder.itemView.findViewById<CheckBox>(R.id.profilePictureItemCheckbox).isChecked =
                true
            selectedHolder = holder
        }
            ?: logIndexOutOfBounds(TAG, "onPositionSelected", position, items.size)
    }

    companion object {
        private const val TAG = "ProfilePictureAdapter"
    }
}
