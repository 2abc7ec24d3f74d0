/*
 * Wraps one avatar shape row, hides the avatar's background and sends item clicks, with their
 * adapter position and this holder, to the callback the adapter supplies.
 */
package profilepicture

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.AvatarImageView

class ProfilePictureViewHolder(
    view: View,
    onClick: (position: Int, holder: ProfilePictureViewHolder) -> Unit,
) : RecyclerView.ViewHolder(view) {
    init {
        // forwards item clicks together with the clicked position
        this.setOnItemClickListener { position: Int ->
            onClick(position, this)
        }

        view.findViewById<AvatarImageView>(R.id.profilePictureItemAvatar).setBackgroundVisibility(false)

    }
}
