/*
 * Shows one video quality option as a settings row with a title, a description and a checkmark.
 * The parent calls bind to fill the texts, put an optional icon at the end of the title and
 * register a click that reports the bound quality. It then calls setChecked to show or hide the
 * checkmark, because the row keeps no checked state of its own.
 */
package net.soldenia.android.ui.settings.usage.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.image.VideoQuality
import net.soldenia.android.databinding.VideoQualitySettingCheckboxBinding
import net.soldenia.androidmobilf.R
import app.kotlin.internal.CommonUtils

class VideoQualitySettingCheckBox(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private val binding = VideoQualitySettingCheckboxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Only bind sets this, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var quality: VideoQuality

    init {
        resources.getDimensionPixelSize(R.dimen.small).let { smallPadding ->
            setPadding(smallPadding, smallPadding, smallPadding, smallPadding)
        }
        CommonUtils.setSelectableBackground(this)
    }

    fun bind(quality: VideoQuality,
             @StringRes descriptionRes: Int,
             @StringRes contentDescriptionRes: Int? = null,
             endDrawable: Drawable? = null,
             onQualitySelected: (VideoQuality) -> Unit) {
        this.quality = quality
        binding.run {
            title.run {
                setText(quality.labelRes)
                setCompoundDrawablesRelative(null, null, endDrawable, null)
            }
            description.run {
                val descriptionResText = resources.getText(descriptionRes)
                text = descriptionResText
                if (contentDescriptionRes != null) {
                    // The content description is formatted with the description text as its
                    // argument, so screen readers hear that text inside the wording of
                    // contentDescriptionRes. When contentDescriptionRes is null, nothing is
                    // assigned here and any earlier content description stays.
                    contentDescription = resources.getString(contentDescriptionRes, descriptionResText)
                }
            }
        }
        setOnClickListener { onQualitySelected(quality) }
    }

    /**
     * Sets the given state of the checkmark
     */
    fun setChecked(isChecked: Boolean) {
        binding.checkmark.isVisible = isChecked
    }
}
