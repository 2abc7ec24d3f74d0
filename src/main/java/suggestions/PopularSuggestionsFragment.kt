/*
 * Lists popular suggested recordings and loads them again on resume and on retry. The fragment
 * builds one view model with itself as the view and hands that same instance to the base class as
 * presenter, together with one adapter and a retry action. Both resume and retry run
 * getPopularRecords with that view model on the IO dispatcher.
 */
package suggestions

import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.ListAdapter
import suggested.SuggestedRecordsBaseFragment
import suggested.SuggestedRecordsPresenter
import app.base.ScreenProvider
import analytics.Screen
import app.suggestion.Suggestion.PopularSuggestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.androidmobilf.R

class PopularSuggestionsFragment : SuggestedRecordsBaseFragment<SuggestedRecordsPresenter<PopularSuggestion>, PopularSuggestion, ListAdapter<PopularSuggestion, *>>(), ScreenProvider {

    override fun getScreenInfo(): Screen = Screen.SUGGESTED_RECORDS_POPULAR
    /**
     * Built during construction with this fragment as its view; createPresenter returns this same
     * instance, so the loads launched here and the presenter share state.
     */
    private var viewModel = PopularSuggestionsViewModel(this)
    /**
     * If recording is not allowed, an error dialog names the program; locked suggestions go
     * through subscribeSuggestion, and the rest open the program screen. Clicks do nothing while there
     * is no context.
     */
    private var adapter = SuggestedRecordsAdapter(
            onItemClick = { suggestion ->
                context?.let { context ->
                    if (suggestion.npvrAllowed) {
                        if (suggestion.locked) {
                            subscribeSuggestion(suggestion)
                        }
                        else {
                            // Passes the suggestion's program data to the program screen as a
                            // suggested-recording argument.
                            startActivity(ProgramActivity.createIntent(context, ProgramActivity.NavArgs.SuggestedRecording(suggestion.programData)))
                        }
                    } else {
                        // The title is filled in with the program title, and the OK button has no
                        // listener, so it only closes the dialog.
                        AlertDialog.Builder(ContextThemeWrapper(context, R.style.AlertDialogTheme)).setTitle(getString(R.string.error_nprv_denied_title, suggestion.programData.title)).apply {
                            setMessage(R.string.error_nprv_denied_description)
                            setPositiveButton(android.R.string.ok, null)
                        }.show()
                    }
                }
            }
    )

    /**
     * Handed to the base class through getOnRetry; it runs the same load as onResume.
     */
    private val reloadAction :()->Unit = {
        viewModel.launch(Dispatchers.IO) { getPopularRecords(viewModel) }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is fetched again when the user comes back, for
        // example from the program screen.
        viewModel.launch(Dispatchers.IO) { getPopularRecords(viewModel) }
    }

    override fun createPresenter(): SuggestedRecordsPresenter<PopularSuggestion> = viewModel

    /**
     * Always the same adapter field, so repeated calls share one list and one click handler.
     */
    override fun createAdapter(): ListAdapter<PopularSuggestion, *> = adapter
    override fun getOnRetry(): () -> Unit = reloadAction
}
