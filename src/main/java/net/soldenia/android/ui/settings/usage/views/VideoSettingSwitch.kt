/*
 * Shows a settings row with a title, a description and a toggle switch. bind sets the texts and
 * puts a listener on the toggle that swaps its content description between checkedRes and
 * contentDescriptionRes and passes each change to onCheckedChange. A tap anywhere on the row flips
 * the toggle through setChecked, which also reaches that listener. The public checked field is
 * written only by setChecked, so a tap directly on the switch changes the toggle without updating
 * that field.
 */
package net.soldenia.android.ui.settings.usage.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import net.soldenia.android.databinding.VideoSettingSwitchBinding
import net.soldenia.androidmobilf.R
import app.kotlin.internal.CommonUtils

class VideoSettingSwitch(context: Context, attributeSet: AttributeSet?) : ConstraintLayout(context, attributeSet) {

    private val binding = VideoSettingSwitchBinding.inflate(LayoutInflater.from(context), this)

    @JvmField var checked = false

    init {
        resources.getDimensionPixelSize(R.dimen.small).let { smallPadding ->
            setPadding(smallPadding, smallPadding, smallPadding, smallPadding)
        }
        CommonUtils.setSelectableBackground(this)
    }

    fun bind(@StringRes titleRes: Int,
             @StringRes descriptionRes: Int,
             @StringRes checkedRes: Int,
             @StringRes contentDescriptionRes: Int,
             onCheckedChange: (Boolean) -> Unit) {
        binding.run {
            title.setText(titleRes)
            description.setText(descriptionRes)
            toggle.run {
                contentDescription = resources.getText(contentDescriptionRes)
                setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {
                        buttonView.contentDescription = resources.getText(checkedRes)
                    } else {
                        buttonView.contentDescription = resources.getText(contentDescriptionRes)
                    }
                    onCheckedChange(isChecked)
                }
            }
            // The row click goes through setChecked rather than setting the toggle directly, so
            // the checked field is updated and the listener above still fires the callback.
            root.setOnClickListener { setChecked(!toggle.isChecked) }
        }
    }

    /**
     * Updates the checked state, and the content description
     *
     * @param isChecked the new checked state
     */
    fun setChecked(isChecked: Boolean) {
        // Only a real change of state is applied; calling with the toggle's current state leaves
        // both the checked field and the toggle as they are.
        if (isChecked != binding.toggle.isChecked) {
            checked = isChecked
            binding.toggle.isChecked = isChecked
        }
    }
}
