/*
 * Builds a horizontal row of square image buttons, one per program action. Button size, spacing
 * and icon tint start from dimension and white defaults, which the view's styled attributes may
 * override when it is inflated. populateButtons then rebuilds the row from a list of actions. Each
 * button gets its icon, an optional background, the theme's touch feedback as foreground, the
 * tint, and a click that reports its action. In the layout editor two sample actions are added so
 * the preview is not empty.
 */
package net.soldenia.android.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import net.soldenia.androidmobilf.R
import app.search.model.ProgramItem.ProgramAction

class ActionsButtonBar(context: Context, attributeSet: AttributeSet?) : LinearLayoutCompat(context, attributeSet, 0) {
    /**
     * These are vars because the init block may replace the defaults with values from XML
     * attributes.
     */
    private var buttonSpacing = resources.getDimensionPixelSize(R.dimen.small)
    private var buttonSize = resources.getDimensionPixelSize(R.dimen.action_button_size)

    private var iconTint: ColorStateList? = ColorStateList.valueOf(Color.WHITE)

    init {
        orientation = HORIZONTAL

        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ActionsButtonBar, 0, 0).run {
            // These numbers are indexes into the ActionsButtonBar styleable array; an attribute
            // that is not set keeps the default read above.
            buttonSpacing = getDimensionPixelSize(2, buttonSpacing)
            buttonSize = getDimensionPixelSize(3, buttonSize)
            // TypedArray returns null when this attribute is unset, so the white default is
            // kept in that case.
            iconTint = getColorStateList(1) ?: iconTint
            // recycle returns the TypedArray to the shared pool, so it must not be read after this
            // call.
            recycle()
        }

        if (isInEditMode) {
            populateButtons(listOf(ProgramAction.DELETE_RECORDING, ProgramAction.PLAY)) { }
        }
    }

    /** Adds all of the given buttons in order, replacing existing ones */
    fun populateButtons(actions: List<ProgramAction>, onButtonClickAction: (ProgramAction) -> Unit) {
        removeAllViews()
        actions.forEachIndexed { index, action ->
            addView(ImageButton(context).apply {
                setImageResource(action.iconRes)

                // A backgroundRes of 0 means there is no resource, so the button gets no
                // background at all rather than the ImageButton default.
                background = if (action.backgroundRes == 0) null else ContextCompat.getDrawable(context, action.backgroundRes)
                TypedValue().let { tv ->
                    if (context.theme.resolveAttribute(android.R.attr.actionBarItemBackground, tv, true)) {
                        // The foreground is set only when the theme resolves
                        // actionBarItemBackground, which layers touch feedback over any custom
                        // background.
                        foreground = ContextCompat.getDrawable(context, tv.resourceId)
                    }
                }

                scaleType = ImageView.ScaleType.CENTER_INSIDE
                imageTintList = iconTint

                // A labelRes of 0 leaves the button without a content description.
                contentDescription = if (action.labelRes == 0) null else context.getString(action.labelRes)
                setOnClickListener { onButtonClickAction(action) }
            }, LinearLayoutCompat.LayoutParams(buttonSize, buttonSize).apply {
                // Spacing goes before every button except the first. For example, three buttons
                // with spacing s have two gaps totalling 2s and none at the start of the row.
                if (index > 0) marginStart = buttonSpacing
            })
        }
    }
}
