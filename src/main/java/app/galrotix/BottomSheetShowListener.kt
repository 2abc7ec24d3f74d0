package app.galrotix

import android.app.Dialog
import android.content.DialogInterface
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Opens the program sheet fully expanded once its dialog shows, so the whole program card is
 * visible without dragging. Does nothing once the fragment has no view.
 */
class BottomSheetShowListener(
    private val dialog: Dialog,
    private val fragment: DialogFragment,
) : DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface) {
        if (fragment.view == null) return
        dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
