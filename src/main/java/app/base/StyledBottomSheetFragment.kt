/*
 * Bottom sheet dialog fragment that applies one theme style and gives its dialog window a
 * two-layer background: a blank first layer and a rectangle filled with the theme's navigation bar
 * color. That rectangle is pushed down by the screen height. Its view map is emptied on every
 * onDestroyView, and subclasses may override clearViews to add their own clearing.
 */
package app.base

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import net.soldenia.androidmobilf.R

/**
 * Bottom sheet fragment base class which styles its dialog.
 */
open class StyledBottomSheetFragment : BottomSheetDialogFragment() {
    /**
     * Views cache
     */
    private val views = mutableMapOf<Int, View>()
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogFragmentStyle
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogFragmentStyle).also { dialog ->
            // Apply a layer list drawable with insets
            // First layer is transparent, second is visible to make a fake navigation bar transparency
            val typedValue = TypedValue()
            // Only the resolved resource id is kept; getColor turns it into the rectangle's fill
            // color below.
            dialog.context.theme.resolveAttribute(
                android.R.attr.navigationBarColor, typedValue, true
            )
            val background = typedValue.resourceId

            // If the dialog has no window, no background is set.
            dialog.window?.let { window ->
                val displayMetrics = DisplayMetrics().apply {
                    window.windowManager.defaultDisplay.getMetrics(this)
                }

                window.setBackgroundDrawable(
                    LayerDrawable(
                        arrayOf(
                            GradientDrawable(),
                            GradientDrawable().apply {
                                shape = GradientDrawable.RECTANGLE
                                color = ColorStateList.valueOf(
                                    dialog.context.getColor(background)
                                )
                            }
                        )
                    ).apply {
                        // The top inset of layer 1 equals the display height in pixels. For
                        // example, on a 2340-pixel-tall screen the colored rectangle begins 2340
                        // pixels below the window's top.
                        setLayerInsetTop(1, displayMetrics.heightPixels)
                    }
                )
            }
        }
    }

    /**
     * Clear this fragment's view cache
     */
    open fun clearViews() {
        views.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
