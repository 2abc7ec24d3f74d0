/*
 * Shows a confirmation screen for deleting the recordings whose ids arrive in the arguments, with
 * the title and description pluralized by the id count. In onCreate it builds a
 * RecordingDeletePresenter with itself as the DeleteResultListener. When the presenter reports
 * back, onDeleteResult shows a toast and publishes a fragment result under
 * DELETE_RESULT_REQUEST_KEY carrying canceled and deleted booleans. createPresenter returns the
 * lateinit presenter, so it must not run before onCreate assigns it.
 */
package recording.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import presenter.BasePresenter
import app.base.PresenterFragment
import app.ui.BundleBuilder
import app.ui.ViewHelpers
import app.ui.clicks.DispatchingClickListener
import app.ui.login.ScreenClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentRecordingDeleteConfirmationBinding
import net.soldenia.androidmobilf.R

/**
 * A confirmation fragment asking the user to delete recordings
 */
class RecordingDeleteConfirmationFragment : PresenterFragment<BasePresenter>(), DeleteResultListener {

    companion object {
        private const val RECORDING_IDS_KEY = "RECORDING_IDS_KEY"
        /**
         * RecordingDeleteWatchedSuggestionFragment listens on this request key and reads both
         * bundle keys below.
         */
        const val DELETE_RESULT_REQUEST_KEY = "LIBRARY_DELETE_RESULT"
        const val BUNDLE_KEY_CANCELED = "BUNDLE_KEY_CANCELED"
        const val BUNDLE_KEY_DELETED = "BUNDLE_KEY_DELETED"
    }

    private val binding by viewBinding(FragmentRecordingDeleteConfirmationBinding::class.java)

    /**
     * Reading this before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: RecordingDeletePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RecordingDeletePresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentRecordingDeleteConfirmationBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val recordingIds = arguments?.getStringArrayList(RECORDING_IDS_KEY)
        // Null arguments, a missing key and an empty list all land here: a generic error toast is
        // shown and no button listeners are set.
        if (recordingIds.isNullOrEmpty()) {
            // in case we don't receive the arguments
            ViewHelpers.showFragmentToastRes(this, R.string.error_generic)
            return
        }

        with(binding) {
            // getQuantityText picks the plural form from the count; in English, one id selects the
            // singular form and three ids the plural form.
            title.text = resources.getQuantityText(
                R.plurals.recording_delete_confirmation_title,
                recordingIds.size
            )
            description.text = resources.getQuantityText(
                R.plurals.recording_delete_confirmation_description,
                recordingIds.size
            )
            // Only the validate listener receives the id list; the cancel listener gets just the
            // fragment and its own number.
            validateButton.setOnClickListener(DispatchingClickListener(this@RecordingDeleteConfirmationFragment, recordingIds, 2))
            cancelButton.setOnClickListener(ScreenClickListener(this@RecordingDeleteConfirmationFragment, 6))
        }
    }

    /**
     * RecordingDeletePresenter calls this after its IO call returns, with count set to the number
     * of ids it was given; for example, three ids deleted shows the ok plural for 3.
     */
    override fun onDeleteResult(deleted: Boolean, count: Int) {
        ViewHelpers.showFragmentToast(
            this@RecordingDeleteConfirmationFragment,
            if (deleted) {
                resources.getQuantityString(R.plurals.recording_delete_confirmation_result_ok, count)
            } else {
                getString(R.string.recording_delete_confirmation_result_ko)
            },
            false
        )
        // The result is published whether or not deletion succeeded, and canceled is always false
        // on this path.
        sendResult(canceled = false, deleted = deleted)
    }

    override fun createPresenter(): BasePresenter = presenter

    fun sendResult(canceled: Boolean, deleted: Boolean) {
        BundleBuilder.setFragmentResult(
            this@RecordingDeleteConfirmationFragment,
            DELETE_RESULT_REQUEST_KEY,
            BundleBuilder.bundleOf(
                BUNDLE_KEY_CANCELED to canceled,
                BUNDLE_KEY_DELETED to deleted
            )
        )
    }
}
