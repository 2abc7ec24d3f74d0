/*
 * Shows a suggestion screen with validate and cancel buttons and relays the delete confirmation's
 * outcome upward. In onCreate it listens on the parent FragmentManager for results under the
 * confirmation fragment's request key. A canceled result pops the parent back stack. A successful
 * deletion is republished under DELETE_WATCHED_SUGGESTION_RESULT_KEY with the same bundle keys. A
 * failed deletion is dropped.
 */
package recording.delete

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.AnalyticsFragment
import app.ui.BundleBuilder
import ui.listener.ClickDispatcher
import chromecast.ActionClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentRecordingDeleteWatchedSuggestionBinding
import recording.delete.RecordingDeleteConfirmationFragment.Companion.BUNDLE_KEY_CANCELED
import recording.delete.RecordingDeleteConfirmationFragment.Companion.BUNDLE_KEY_DELETED

class RecordingDeleteWatchedSuggestionFragment : AnalyticsFragment() {

    companion object {
        const val DELETE_WATCHED_SUGGESTION_RESULT_KEY = "REQUEST_KEY_DELETE_WATCHED_SUGGESTION_RESULT"
    }

    private val binding by viewBinding(FragmentRecordingDeleteWatchedSuggestionBinding::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This fragment is the lifecycle owner, so this listener lives as long as the fragment. It
        // replaces any earlier listener registered for this key.
        parentFragmentManager.setFragmentResultListener(
            RecordingDeleteConfirmationFragment.Companion.DELETE_RESULT_REQUEST_KEY,
            this
        ) { _, bundle ->
            val canceled = bundle.getBoolean(BUNDLE_KEY_CANCELED)
            if (canceled) {
                // Confirmation canceled: pop the confirmation fragment only
                parentFragmentManager.popBackStack()
            } else {
                // getBoolean returns false when the key is absent, so a bundle without it counts
                // as not deleted.
                val deleted = bundle.getBoolean(BUNDLE_KEY_DELETED)
                // When deleted is false, nothing is sent and the back stack is left unchanged.
                if (deleted) {
                    // Recordings deleted: forward the result to the parent fragments
                    sendResult(canceled, deleted)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return FragmentRecordingDeleteWatchedSuggestionBinding.inflate(inflater, container, false).root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            // Both buttons get this fragment and the same number; only the listener class differs.
            buttonValidate.setOnClickListener(ActionClickListener(this@RecordingDeleteWatchedSuggestionFragment, 8))
            buttonCancel.setOnClickListener(ClickDispatcher(this@RecordingDeleteWatchedSuggestionFragment, 8))
        }
    }

    /**
     * Parents must listen on DELETE_WATCHED_SUGGESTION_RESULT_KEY, not the confirmation key. The
     * listener above only calls this with canceled false and deleted true.
     */
    fun sendResult(canceled: Boolean, deleted: Boolean) {
        BundleBuilder.setFragmentResult(
            this@RecordingDeleteWatchedSuggestionFragment,
            DELETE_WATCHED_SUGGESTION_RESULT_KEY,
            BundleBuilder.bundleOf(
                BUNDLE_KEY_CANCELED to canceled,
                BUNDLE_KEY_DELETED to deleted
            )
        )
    }
}
