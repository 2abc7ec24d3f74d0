/*
 * Lists selectable profile colours as tinted circles, each with a checkbox, and keeps at most one
 * checkbox checked. A tap on a holder, or binding the item that matches selectedColor, goes
 * through onPositionSelected. That method records the colour, reports it through onColorSelected,
 * unchecks the previously saved holder and checks the new one.
 */
package app.profile.colors

import android.graphics.Color
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import app.kotlin.internal.CommonUtils
import app.ui.ViewHelpers.inflateView
import net.soldenia.androidmobilf.R

class ProfileColorAdapter(
    private val colors: List<String>,
    @JvmField var selectedColor: String?,
    private val onColorSelected: (String) -> Unit,
) :
    RecyclerView.Adapter<ProfileColorViewHolder>() {

    /**
     * The holder whose checkbox is currently checked, kept so it can be unchecked when another
     * colour is chosen.
     */
    private var selectedHolder: ProfileColorViewHolder? = null

    override fun getItemCount(): Int = colors.size

    override fun onBindViewHolder(holder: ProfileColorViewHolder, position: Int) {
        // Out-of-range positions are logged, and the item is left unbound.
        val color = colors.getOrNull(position)
        if (color == null) {
            CommonUtils.logIndexOutOfBounds("ProfileColorAdapter", "onBindViewHolder", position, colors.size)
            return
        }
        holder.itemView.apply {
            context.getDrawable(R.drawable.circle_dark)?.run {
                // Each entry must be a string that Color.parseColor accepts, such as "#FF5722".
                setTint(Color.parseColor(color))
                background = this
            }
        }

        // Binding the selected colour runs the full selection path, so onColorSelected is also
        // called during binding. Other holders are unchecked because a recycled holder may still
        // show an old check.
        if (color == selectedColor) {
            onPositionSelected(position, holder)
        } else {
            holder.itemView.findViewById<CheckBox>(R.id.profileColorItemCheckbox).isChecked = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileColorViewHolder =
        ProfileColorViewHolder(
            view = inflateView(parent, R.layout.profile_color_item),
            onClick = ::onPositionSelected,
        )

    private fun onPositionSelected(position: Int, holder: ProfileColorViewHolder) {
        val color = colors.getOrNull(position)
        if (color == null) {
            CommonUtils.logIndexOutOfBounds("ProfileColorAdapter", "onPositionSelected", position, colors.size)
            return
        }
        selectedColor = color
        onColorSelected(color)

        // Unselect the current selected box
        selectedHolder?.itemView?.findViewById<CheckBox>(R.id.profileColorItemCheckbox)?.isChecked =
            false

        // Set the selected view
        holder.itemView.findViewById<CheckBox>(R.id.profileColorItemCheckbox).isChecked = true

        // Save holder
        selectedHolder = holder
    }
}
