/*
 * Shows one ProgramItem in a bottom sheet. newInstance puts the item into the arguments bundle,
 * and onViewCreated reads it back through programArgument and fills the bound views via
 * bindProgram. If the item is missing, it logs and dismisses instead. Action buttons forward
 * clicks to the presenter of the hosting MultiProgramActivity, so they are populated only when
 * that activity is the host.
 */
package app.galrotix

import android.app.Dialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.StyledBottomSheetFragment
import app.ui.ViewHelpers.setTextOrHide
import logging.logError
import androidx.core.os.bundleOf
import app.search.model.ProgramItem
import app.ui.ViewHelpers
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentDialogMultiProgramBottomSheetBinding
import net.soldenia.android.ui.program.multi.MultiProgramActivity
import net.soldenia.androidmobilf.R

class MultiProgramBottomSheetFragment : StyledBottomSheetFragment() {
    private val binding by viewBinding(FragmentDialogMultiProgramBottomSheetBinding::class.java)

    val programArgument: ProgramItem?
        get() = arguments?.getParcelable<Parcelable>(PROGRAM_ARG) as? ProgramItem

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_dialog_multi_program_bottom_sheet, container, false)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The listener is attached before the dialog is returned, so it is in place for the first
        // show.
        dialog.setOnShowListener(BottomSheetShowListener(dialog, this))
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val maybeProgramItem = programArgument
        if (maybeProgramItem != null) {
            bindProgram(maybeProgramItem)
        } else {
            logError(
                "MultiProgramBottomSheetDialogFragment",
                "no input data has been provided"
            )
            // Without an item there is nothing to render, so the sheet closes instead of showing
            // empty views.
            dismiss()
        }
    }

    fun bindProgram(programItem: ProgramItem) = with(binding) {
        // With a time range, the ring gets the range and becomes visible, and its progress part is
        // shown only for a live program that is not coming. Without a range, the ring is hidden.
        programItem.timeRange?.let {
            if (programItem is ProgramItem.LiveOrComingProgram && !programItem.isComing) {
                liveProgressRing.setProgressVisibility(View.VISIBLE)
            }

            liveProgressRing.setLiveData(it, null)
            liveProgressRing.refreshData()
            liveProgressRing.visibility = View.VISIBLE
        } ?: run { liveProgressRing.visibility = View.GONE }

        // title
        title.text = programItem.title
        // subtitle
        subtitle.setTextOrHide(programItem.subtitle)
        // flag
        flag.setText(programItem.flag)
        // actions
        (activity as? MultiProgramActivity)?.let { activity ->
            actions.populateButtons(programItem.actions) { action ->
                activity.createPresenter().requestNavigation(programItem, action)
            }
        }
        // parental rating
        ViewHelpers.setParentalRatingIcon(parentalImage, programItem.parentalRating)
        // description
        description.text = programItem.description ?: ""
        // timing info
        timingInfos.setTextOrHide(programItem.getTimingInfo(requireContext()))
    }

    companion object {
        private const val PROGRAM_ARG = "PROGRAM_ARG"

        fun newInstance(programItem: ProgramItem) =
            MultiProgramBottomSheetFragment().apply { arguments = bundleOf(PROGRAM_ARG to programItem) }
    }
}
