/*
 * Shows the recordings passed in the intent extras as a selectable list, keeps a running total of
 * their duration and deletes the chosen ones. The activity builds its own presenter with itself as
 * the RecordingDeleteView and hands that same instance to the base class through createPresenter.
 * Records reach the presenter in onResume, the adapter reports every list change to the presenter,
 * and the validate button sends the adapter's current selection. The presenter answers through the
 * view overrides, which set the title, total and outcome toast.
 */
package net.soldenia.android.ui.main.home.record.delete

import android.os.Bundle
import app.base.PresenterSheetFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import messages.ToastUtils
import net.soldenia.android.databinding.ActivityRecordingDeleteListBinding
import net.soldenia.androidmobilf.R
import recording.delete2.RecordingDeleteListAdapter
import recording.delete2.RecordingDeleteListPresenter
import recording.delete2.RecordingDeleteView
import recording.delete2.SelectableRecordItem
import app.collections.util.DurationFormat
import net.soldenia.core.repository.model.Record
import app.kotlin.internal.CommonUtils.Companion.formatDuration

class RecordingDeleteListActivity : PresenterSheetFragment<RecordingDeleteListPresenter>(), RecordingDeleteView {
    private val binding by viewBinding(ActivityRecordingDeleteListBinding::class.java, CreateMethod.INFLATE)
    /**
     * The lambda reads presenter only when the adapter invokes it, so every reported list is
     * passed on for a fresh duration total.
     */
    val adapter: RecordingDeleteListAdapter = RecordingDeleteListAdapter { newList ->
        presenter.updateTotalDuration(newList)
    }
    private val presenter: RecordingDeleteListPresenter = RecordingDeleteListPresenter(this)

    override fun createPresenter(): RecordingDeleteListPresenter {
        return presenter
    }

    /**
     * A plural success message counted by selectionCount is shown only when allSelected is true,
     * otherwise a fixed failure string; only the success case closes the screen.
     */
    override fun updateSelectionState(allSelected: Boolean, selectionCount: Int) {
        val text = when (allSelected) {
            true -> {
                resources.getQuantityString(R.plurals.recording_delete_confirmation_result_ok, selectionCount)
            }
            false -> {
                getString(R.string.recording_delete_confirmation_result_ko)
            }
        }
        ToastUtils.showToast(this, text, false)

        if (allSelected) {
            finish()
        }
    }

    override fun showTotalDuration(duration: Long) {
        // If the formatter returns an empty string, the hour format filled with 0 is used, so the
        // label never ends with a blank duration.
        binding.totalDuration.text = getString(R.string.recording_delete_suggestion_list_total_duration,
            formatDuration(duration, DurationFormat.SHORT).ifEmpty { getString(R.string.record_hour_format, 0) })
    }

    override fun showRecordings(recordings: List<SelectableRecordItem>) {
        binding.toolbar.title = getString(R.string.recording_delete_suggestion_list_title, recordings.size)
        // The list is shown without a commit callback, since nothing here waits for the diff to
        // apply.
        adapter.submitList(recordings, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
        binding.list.adapter = adapter
        // Whatever the adapter holds as recordingsToDelete at the moment of the click is what the
        // presenter deletes.
        binding.validateButton.setOnClickListener { adapter.recordingsToDelete.let { presenter.deleteRecordings(it) } }
        binding.cancelButton.setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the list is reloaded each time. A missing or empty extra
        // shows an error and closes the screen. The records come from HomeRecordFragment through
        // RecordDeleteSuggestionDialog.
        val recordings = this.intent?.extras?.getParcelableArrayList<Record>(
            RecordingDeleteListActivity.ARG_RECORDINGS)
        // A null extra and an empty list are handled alike, so the presenter never loads an empty
        // list.
        if (recordings.isNullOrEmpty()) {
            ToastUtils.showToastResource(this, R.string.error_generic)
            this.finish()
            return
        }

        presenter.loadRecordings(recordings)
    }

    companion object {
        const val ARG_RECORDINGS = "ARG_RECORDINGS"
    }
}
