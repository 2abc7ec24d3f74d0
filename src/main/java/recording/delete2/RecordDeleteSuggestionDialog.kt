/*
 * Full-screen, untitled dialog that shows how many recordings were handed over in its arguments,
 * along with the recording-limit message. The confirm button is wired through ClickListener, and
 * the cancel button closes the dialog.
 */
package recording.delete2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import net.soldenia.android.databinding.FragmentRecordingDeleteListSuggestionBinding
import net.soldenia.android.ui.main.home.record.delete.RecordingDeleteListActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Record
import ui.listener.ClickListener

/**
 * Full-screen dialog: confirm opens the delete list with the dialog's arguments, cancel only
 * dismisses it; neither button passes a result back.
 */
class RecordDeleteSuggestionDialog : DialogFragment() {

    /**
     * The delegate inflates this layout itself, so onCreateView ignores its inflater and container
     * and only returns this root.
     */
    private val binding by viewBinding<FragmentRecordingDeleteListSuggestionBinding>(CreateMethod.INFLATE)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is set in onCreate, before the view exists, so the untitled app theme applies to
        // the dialog window.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The old recordings that the recordings tab hands over, counted in the title.
        val recordings = arguments?.getParcelableArrayList<Record>(RecordingDeleteListActivity.ARG_RECORDINGS).orEmpty()
        // If the argument list is missing, orEmpty yields an empty list, so the title shows a
        // count of 0.
        view.findViewById<TextView>(R.id.title).text = getString(R.string.recording_delete_suggestion_list_title, recordings.size)
        view.findViewById<TextView>(R.id.description).setText(R.string.npvr_limit_reached_dialog_message)
        binding.validateButton.setOnClickListener(ClickListener(this, 3))

        binding.cancelButton.setOnClickListener {
            dismiss()
        }
    }

    companion object
}
