/*
 * Shows the records of one program type, read from the fragment arguments, in a list with sticky
 * headers, an empty view and an error view with retry. On each resume it refreshes the shared
 * cache in ProxyRecordService on the IO dispatcher, then asks RecordPresenter for the records of
 * that type. RecordPresenter is built with this fragment as its view, and the RecordsView methods
 * here are how results and load states come back. onLoaded lets a host learn that content is there
 * and is dropped once the first list is committed.
 */
package homerecord

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.PresenterFragment
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.android.databinding.FragmentRecordBinding
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.android.ui.settings.recording.RecordingSettingsActivity
import net.soldenia.android.ui.record.suggested.SuggestedRecordsActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ProgramType
import playercontrols.StickyHeaderDecoration
import analytics.Screen
import ui.item.ItemModel

open class RecordsFragment : PresenterFragment<RecordPresenter>(R.layout.fragment_record), RecordsView, ScreenProvider {

    private val binding by viewBinding<FragmentRecordBinding>()

    private val recordAdapter = RecordAdapter(
        onRecordClick = { recordItem ->
            context?.also { context ->
                startActivity(
                    ProgramActivity.createIntent(
                        context,
                        ProgramActivity.NavArgs.Recording(recordItem)
                    )
                )
            }
        },
        onQuotaClick = {
            context?.also { context ->
                startActivity(Intent(context, RecordingSettingsActivity::class.java))
            }
        }
    )

    private val presenter = RecordPresenter(this)

    var onLoaded: ((Boolean) -> Unit)? = null
    var onRetry: (() -> Unit)? = null

    /**
     * Maps the program type argument to an analytics screen; a missing argument or any other type
     * gives null.
     */
    private val screen: Screen? by lazy {
        when (arguments?.getParcelable<ProgramType>(PROGRAM_TYPE_ARG)) {
            ProgramType.ALL -> Screen.NPVR_ALL
            ProgramType.EMISSION -> Screen.NPVR_TV_SHOW
            ProgramType.MOVIE -> Screen.NPVR_MOVIE
            ProgramType.SERIES -> Screen.NPVR_SERIE
            else -> null
        }
    }

    override fun getScreenInfo() = screen

    override fun createPresenter() = presenter

    override fun showRecords(records: List<ItemModel>) {
        // The list comes back from under the empty view that showEmpty put in its place.
        binding.recordRecyclerView.visibility = View.VISIBLE
        binding.emptyView.root.visibility = View.GONE
        // The callback runs after the diff has been applied, so onLoaded fires once the rows are
        // in place. It is then cleared, so later refreshes do not fire it.
        recordAdapter.submitList(records) {
            onLoaded ?.let {
                it(true)
            }
            onLoaded = null
            onRetry = null
        }
    }

    override fun setLoading(isLoading: Boolean) {
        // The spinner shows only while the list is empty, so refreshing over existing rows does
        // not cover them.
        if (isLoading && recordAdapter.currentList.isEmpty()) binding.loadingView.show() else binding.loadingView.hide()
    }

    override fun showLoadError() {
        binding.loadErrorView.visibility = View.VISIBLE
    }

    override fun showEmpty() {
        // An empty result also counts as loaded for the host.
        onLoaded?.invoke(true)
        binding.recordRecyclerView.visibility = View.GONE
        binding.emptyView.root.visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
        binding.recordRecyclerView.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            adapter = recordAdapter
            addItemDecoration(
                StickyHeaderDecoration(
                    binding.recordRecyclerView,
                    HeaderPredicate(recordAdapter)
                )
            )
            // Uses the animator that skips add and remove animations for header rows.
            itemAnimator = RecordItemAnimator()
        }

        // Retry reloads and hides the error view; whether the loading indicator shows then depends
        // on whether the list is still empty.
        binding.loadErrorView.doOnRetry = {
            loadRecords()
            binding.loadErrorView.visibility = View.GONE
        }

        binding.emptyView.emptyViewText.setText(
            getString(
                arguments?.getInt(EMPTY_LIST_TEXT_RES_ID_ARG) ?: R.string.text_no_record_empty_view_all
            )
        )
        binding.emptyView.emptyViewButton.setOnClickListener {
            startActivity(Intent(requireContext(), SuggestedRecordsActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        loadRecords()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the host callbacks so the fragment holds no references to them after it is
        // destroyed.
        onLoaded = null
        onRetry = null
    }

    private fun loadRecords() {
        val programType = arguments?.getParcelable<ProgramType>(PROGRAM_TYPE_ARG)
        presenter.view.setLoading(recordAdapter.itemCount <= 0)
        // refreshRecords runs first so that getRecords reads fresh data; if the refresh fetch
        // returns null, the previously cached response stays in place.
        presenter.launch(Dispatchers.IO) {
            ProxyRecordService.refreshRecords()
            presenter.getRecords(programType!!)
        }
    }

    companion object {
        const val PROGRAM_TYPE_ARG = "PROGRAM_TYPE_ARG"
        const val EMPTY_LIST_TEXT_RES_ID_ARG = "EMPTY_LIST_TEXT_RES_ID_ARG"
    }
}
