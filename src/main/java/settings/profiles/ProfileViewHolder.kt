/*
 * Holds the avatar, its border and the name view of one profile item, looked up by id once when
 * the holder is created.
 */
package settings.profiles

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recycler.setOnItemClickListener
import net.soldenia.androidmobilf.R
import net.soldenia.core.ui.views.AvatarImageView

class ProfileViewHolder(view: View, onClick: (Int) -> Unit) : RecyclerView.ViewHolder(view) {
    val profileImage: AvatarImageView = itemView.findViewById(R.id.profile_image)
    val profileImageBorder: View = itemView.findViewById(R.id.profile_image_border)
    val profileName: TextView = itemView.findViewById(R.id.profile_name)

    init {
        // Passes the callback to setOnItemClickListener; the adapter's callback treats the Int it
        // receives as an adapter position.
        setOnItemClickListener(onClick)
    }
}
