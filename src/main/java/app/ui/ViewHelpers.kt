package app.ui

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.snackbar.Snackbar
import messages.ToastUtils
import messages.showToast
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.services.player.PlayerError

/**
 * View helpers shared by the screens. The copies of library internals that stood in this file are
 * in ViewHelpersInternals.kt.
 */
object ViewHelpers {

  @JvmStatic
  fun scrollRecyclerTo(rv: RecyclerView, index: Int) {
    rv.layoutManager?.run {
      if (this is LinearLayoutManager) {
        // An offset of 0 puts the item at the top. Other managers only bring it into view. Without a
        // layout manager nothing happens.
        scrollToPositionWithOffset(index, 0)
      } else {
        scrollToPosition(index)
      }
    }
  }

  @JvmStatic
  fun loadImageWithTransform(
    imageView: ImageView?,
    formattedImgUrl: FormattedImgUrl,
    placeholder: Int
  ) {
    imageView ?: return
    if (isContextValid(imageView.context)) {
      val transforms = mutableListOf<Transformation<Bitmap>>(CenterCrop())
      when {
        // CenterCrop always runs first. Rounded corners of that radius are added only for a positive
        // placeholder.
        placeholder > 0 -> transforms.add(RoundedCorners(placeholder))
      }

      Glide.with(imageView).load(formattedImgUrl.value).transform(*transforms.toTypedArray()).into(imageView)
    }
  }

  @JvmStatic
  fun loadLocalizedImage(
    imageView: ImageView,
    defaultImage: String?,
    localizedImage: String?,
    size: VideoHeight,
  ) {
    // The callers pass the light logo, then the dark one: the dark one goes with the night theme.
    val imgUrl = if (isDarkMode(imageView.context))
      localizedImage
    else
      defaultImage

    // A null URL clears any image shown before.
    imgUrl?.let {
      Glide.with(imageView.context).load(FormattedImgUrl(it, size).value).into(imageView)
    } ?: imageView.setImageDrawable(null)
  }

  @JvmStatic
  fun setParentalRatingIcon(imageView: ImageView?, minPegi: Int?) {
    imageView ?: return

    // Set displayed flag
    val code = when {
      // Thresholds are checked from highest to lowest so the first match wins. Ratings below 10,
      // and null, hide the icon.
      minPegi == null -> null
      minPegi >= 18 -> R.drawable.parental_cat_5
      minPegi >= 16 -> R.drawable.parental_cat_4
      minPegi >= 12 -> R.drawable.parental_cat_3
      minPegi >= 10 -> R.drawable.parental_cat_2
      else -> null
    }
    code?.let { imageView.setImageResource(it) }
    imageView.isGone = code == null

    // Update content description
    val descId = when {
      minPegi == null -> null
      minPegi >= 18 -> R.string.parental_cat5_a11y
      minPegi >= 16 -> R.string.parental_cat4_a11y
      minPegi >= 12 -> R.string.parental_cat3_a11y
      minPegi >= 10 -> R.string.parental_cat2_a11y
      else -> null
    }
    imageView.contentDescription = descId?.let { imageView.context.getString(it) }.orEmpty()
  }

  @JvmStatic
  fun showFragmentToast(fragment: Fragment, message: CharSequence, long: Boolean) {
    fragment.context?.showToast(message, long)
  }

  @JvmStatic
  fun showFragmentToastRes(fragment: Fragment, textResId: Int, long: Boolean = true) = showFragmentToast(fragment, fragment.getText(textResId), long)

  @JvmStatic
  fun showPlayerError(error: PlayerError, context: Context) = with(error) {
    val message = buildString {
      // A code or resource id of zero means absent. The newline is added only when both parts are
      // present.
      if (code != 0) {
        append("#$code")
      }
      if (messageResId != 0) {
        if (isNotEmpty()) {
          append('\n')
        }
        append(context.getString(messageResId))
      }
    }
    context.showToast(context.getString(R.string.player_error_message, tag, message), true)
  }

  @JvmStatic
  fun inflateView(group: ViewGroup, layoutId: Int): View {
    // Passing the group gives the view the group's layout params, but with false the caller must add
    // it.
    val view = LayoutInflater.from(group.context).inflate(layoutId, group, false)
    return view
  }

  @JvmName("inflateInto")
  fun ViewGroup.inflateView(layoutId: Int): View = inflateView(this, layoutId)

  @JvmStatic
  fun TextView.setTextOrHide(text: String?) {
    when (text) {
      // Only null hides the view. An empty string still shows it.
      null -> visibility = View.GONE
      else -> {
        visibility = View.VISIBLE
        this.text = text
      }
    }
  }

  /** A short snackbar with [message] on the screen that holds this view. */
  @JvmStatic
  fun View.showSnackbar(message: CharSequence) = Snackbar.make(this, message, Snackbar.LENGTH_SHORT).show()

  /** [ToastUtils.dpToPx] as an extension of the context. */
  @JvmStatic
  fun Context.dpToPx(dp: Float): Float = ToastUtils.dpToPx(this, dp)

  /** Whether the night theme is on (the configuration's night mode). */
  @JvmStatic
  fun isDarkMode(context: Context): Boolean =
    context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

  /** False for an activity that is finishing or destroyed, where Glide refuses to start a load. */
  @JvmStatic
  fun isContextValid(context: Context): Boolean =
    (context as? Activity)?.let { !it.isFinishing && !it.isDestroyed } ?: true
}
