/*
 * Shows an avatar as two stacked images from an inflated layout: a foreground picture and a
 * background whose tint can be set. loadAvatar fetches the picture through Glide with a circle
 * crop, and the background tint is applied separately in the same call. When there is no id or the
 * lifecycle check fails, the picture and any pending Glide request are cleared instead.
 * setAvatarDrawable lets a caller supply a local drawable in place of a loaded one.
 */
package net.soldenia.core.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide

import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

import app.image.VideoHeight

import messages.ensureLifecycleAtLeastInit

import com.bumptech.glide.load.resource.bitmap.CircleCrop

class AvatarImageView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, DEFAULT_FLAGS) {

    private val avatarImage: ImageView
    private val avatarBackground: ImageView

    /**
     * Inflating with this view as the root attaches the layout's children, so the two findViewById
     * calls that follow can find them.
     */
    init {
        inflate(context, R.layout.avatar_image, this)
        avatarImage = findViewById(R.id.avatarImage)
        avatarBackground = findViewById(R.id.avatarBackground)
    }

    fun getImg(): ImageView {
        return avatarImage
    }

    fun loadAvatar(serverId: String?, bgColor: String?, bgColorPrefix: String?) {
        // Clearing through Glide as well as nulling the drawable cancels any request still in
        // flight, so it cannot later put an older avatar into the view.
        if (serverId.isNullOrEmpty() || !context.ensureLifecycleAtLeastInit()) {
            avatarImage.setImageDrawable(null)
            Glide.with(context).clear(avatarImage)
        } else {
            Glide.with(context).loadFormattedImgUrl(
                FormattedImgUrl(serverId, VideoHeight.H200, bgColorPrefix)
            ).transform(CircleCrop())
                .into(avatarImage)
        }

        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it does not recognise.
        if (bgColor.isNullOrEmpty()) {
            avatarBackground.imageTintList = null
        } else {
            avatarBackground.imageTintList =
                ColorStateList.valueOf(Color.parseColor(bgColor))
        }
    }

    /**
     * A null drawable goes through the same clearing path as loadAvatar's empty-id case.
     */
    fun setAvatarDrawable(drawable: Drawable?) {
        if (drawable != null) {
            avatarImage.setImageDrawable(drawable)
        } else {
            avatarImage.setImageDrawable(null)
            Glide.with(context).clear(avatarImage)
        }
    }

    fun setBackgroundVisibility(visible: Boolean) {
        // INVISIBLE keeps the background's space in the layout, whereas GONE would let other views
        // shift.
        this.avatarBackground.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    companion object {
        private const val DEFAULT_FLAGS = 0
    }


}
