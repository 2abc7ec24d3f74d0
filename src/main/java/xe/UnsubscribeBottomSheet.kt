/*
 * Bottom sheet with two unsubscribe buttons. Each button dismisses the sheet and then reports the
 * choice to onConfirmed: true for unsubscribe now, false for end of term.
 */
package xe

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import app.base.StyledBottomSheetFragment

import net.soldenia.androidmobilf.R

class UnsubscribeBottomSheet : StyledBottomSheetFragment() {
    companion object {
        const val DEFAULT_STATE = 0
    }

    /**
     * The creator sets this after construction; while it is null, either button only dismisses the
     * sheet.
     */
    var onConfirmed: ((Boolean) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_dialog_unsubscribe_bottom_sheet, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requireView().findViewById<Button>(R.id.unsubscribeNow).setOnClickListener {
            // Dismissing first starts closing the sheet before the callback shows the next dialog.
            dismiss()
            onConfirmed?.invoke(true)
        }
        requireView().findViewById<Button>(R.id.unsubscribeEndOfTerm).setOnClickListener {
            dismiss()
            onConfirmed?.invoke(false)
        }
    }
}
