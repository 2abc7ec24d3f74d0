/*
 * Lists suggested recordings for one EpgSelection passed in the fragment arguments. The base
 * fragment is given the presenter, adapter, item decoration and layout manager through the create
 * overrides. The list loads on every resume and on retry, both times with the selection read from
 * the arguments. A program click either subscribes, opens ProgramActivity, or shows a denial
 * dialog, depending on the row's npvr and lock flags.
 */
package app.suggested.records

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.base.ScreenProvider
import app.suggestion.Suggestion
import logging.logWarning
import analytics.Screen
import suggested.SuggestedRecordsBaseFragment
import app.ui.BundleBuilder
import messages.ToastUtils
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.EpgSelection
import net.soldenia.androidmobilf.R

/**
 * The same key is written by newInstance and read by epgSelection.
 */
private const val ARGS_EPG_SELECTION_KEY = "ARGS_EPG_SELECTION_KEY"
private const val TAG = "SuggestedEpgSelectionFragment"

open class SuggestedEpgSelectionFragment :
    SuggestedRecordsBaseFragment<SuggestedEpgSelectionPresenter, Suggestion.EpgSelectionSuggestion, ListAdapter<Suggestion.EpgSelectionSuggestion, *>>(),
    ScreenProvider {

    companion object {
        /**
         * Keeping the selection in the arguments lets it survive when the system recreates the
         * fragment, because the arguments bundle is restored with it.
         */
        fun newInstance(epgSelection: EpgSelection): SuggestedEpgSelectionFragment =
            SuggestedEpgSelectionFragment().apply {
                arguments = BundleBuilder.bundleOf(ARGS_EPG_SELECTION_KEY to epgSelection)
            }
    }

    /**
     * Read again on every access; the value is null when the argument is missing or is not an
     * EpgSelection.
     */
    private val epgSelection: EpgSelection?
        get() = arguments?.get(ARGS_EPG_SELECTION_KEY) as? EpgSelection

    /**
     * Computed on the first getScreenInfo call. A null selection, or any value other than NOW or
     * TONIGHT, gives no screen.
     */
    private val screen by lazy {
        when (epgSelection) {
            EpgSelection.NOW -> Screen.SUGGESTED_RECORDS_NOW
            EpgSelection.TONIGHT -> Screen.SUGGESTED_RECORDS_TONIGHT
            else -> null
        }
    }

    override fun getScreenInfo(): Screen? = screen

    /**
     * Reloads the same selection; with a null selection it only logs a warning and loads nothing.
     */
    override fun getOnRetry(): () -> Unit = {
        epgSelection
            .apply {
                if (this == null) {
                    logWarning(TAG, "doOnRetry : epgSelection is null")
                }
            }
            ?.let(presenter::loadSuggestedRecords)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Loading on each resume refreshes the list whenever the user returns to this page.
        epgSelection
            .apply {
                if (this == null) {
                    logWarning(TAG, "onResume : epgSelection is null")
                }
            }
            ?.let(presenter::loadSuggestedRecords)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a selection nothing can load, so the fragment shows a toast and closes its host
        // activity; both steps are skipped if the fragment is detached.
        epgSelection ?: run {
            context?.let { ToastUtils.showToast(it, "Missing EpgSelection in arguments!") }
            activity?.finish()
        }
    }

    override fun createPresenter(): SuggestedEpgSelectionPresenter = presenter

    override fun createAdapter(): ListAdapter<Suggestion.EpgSelectionSuggestion, *> = epgAdapter

    override fun createItemDecoration(): RecyclerView.ItemDecoration =
        EpgItemSpacingDecoration(requireContext().resources)

    override fun createLayoutManager(): RecyclerView.LayoutManager = LinearLayoutManager(context)

    /**
     * Created together with the fragment and tied to it from construction; createPresenter returns
     * this instance.
     */
    private var presenter = SuggestedEpgSelectionPresenter(this)

    /**
     * The click is ignored when there is no context. If npvr is allowed, a locked row goes to
     * subscribeSuggestion and an unlocked row opens ProgramActivity. If npvr is not allowed, the
     * dialog appears whatever the lock state.
     */
    private var epgAdapter =
        SuggestedEpgAdapter { locked, npvrAllowed, program ->
            context?.let { context ->
                if (npvrAllowed) {
                    if (locked) {
                        subscribeSuggestion(programData = program)
                    } else {
                        startActivity(ProgramActivity.createIntent(context,
                            ProgramActivity.NavArgs.SuggestedRecording(program)))
                    }
                } else {
                    // The title names the denied program, and the OK button has no listener beyond
                    // closing the dialog.
                    AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme))
                        .setTitle(
                            getString(R.string.error_nprv_denied_title,
                                program.title)
                        )
                        .setMessage(R.string.error_nprv_denied_description)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            }
        }
}
