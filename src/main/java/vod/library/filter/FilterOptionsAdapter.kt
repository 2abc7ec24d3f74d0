/*
 * Shows a fixed array of filter options, keeps one of them active and reports each tap. The
 * selection starts as the first option flagged active. A tap on a different option moves the
 * active flag and refreshes both rows, and every tap, repeated or not, then reaches the callback.
 * A picto comes from a resource drawable set directly or from a URL that Glide loads into the
 * title's start drawable.
 */
package vod.library.filter

import android.view.Gravity
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.image.VideoHeight
import com.bumptech.glide.Glide
import app.ui.ViewHelpers.inflateView
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.model.loadFormattedImgUrl

class FilterOptionsAdapter(private val options : Array<VodLibraryFilterOption>, private val onOptionSelected: (option : VodLibraryFilterOption) -> Unit) : RecyclerView.Adapter<FilterOptionViewHolder>() {
    private var selectedOption : VodLibraryFilterOption? = options.firstOrNull { it.isActive }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: FilterOptionViewHolder, position: Int) {
        val option = options[position]
        holder.title.text = option.name
        // The resource picto is set first; when pictoUrl is present, the Glide load replaces it.
        holder.title.setCompoundDrawablesRelativeWithIntrinsicBounds(option.pictoResId?.let { holder.itemView.context.getDrawable(it) },null,null,null)

        holder.activeImage.isVisible = option.isActive

        Glide.with(holder.title).run {
            val glide = option.pictoUrl?.let { img ->
                loadFormattedImgUrl(FormattedImgUrl(img, VideoHeight.H32)).override(holder.activeImageSize)
            }
            // With no URL, any pending load on the title is cleared, so a reused row cannot
            // receive an earlier option's image.
            glide?.into(CompoundDrawableTarget(holder.title, null, Gravity.START)) ?: clear(holder.title)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterOptionViewHolder = FilterOptionViewHolder(
        inflateView(parent, R.layout.vod_library_filter_option_item)) { position ->
        val option = options[position]
        // Data class equality is used here, so equal options at two positions both resolve to the
        // first index.
        if (option != selectedOption){
            val selectedPosition = selectedOption?.let { options.indexOf(it).takeIf { it != -1} }
            val clickedPosition = options.indexOf(option).takeIf { it != -1}
            // These rows are only marked for rebinding, so they bind after the flags below change:
            // the old row hides its marker and the clicked row shows it.
            selectedPosition?.let { notifyItemChanged(it) }
            clickedPosition?.let { notifyItemChanged(it) }

            option.isActive = true
            selectedOption?.isActive = false
            selectedOption = option

        }
        onOptionSelected(option)
    }

}
