package suggested

import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseActivity
import app.base.PresenterFragment
import app.suggestion.GridSpacingDecoration
import app.suggestion.Suggestion

import net.soldenia.android.databinding.FragmentSuggestedRecordsBaseLayoutBinding
import by.kirich1409.viewbindingdelegate.viewBinding

import messages.ToastUtils

import net.soldenia.android.ui.channel.subscription.ChannelSubscriptionActivity
import net.soldenia.androidmobilf.R

/**
 * @param Presenter : Declare presenter instance
 * @param T : Declare suggestion item instance
 * @param Adapter : Declare adapter item
 */
abstract class SuggestedRecordsBaseFragment<Presenter : SuggestedRecordsPresenter<T>, T : Suggestion, Adapter : ListAdapter<T, *>> :
    PresenterFragment<Presenter>(R.layout.fragment_suggested_records_base_layout), SuggestedRecordsView<T> {
    private val binding: FragmentSuggestedRecordsBaseLayoutBinding by viewBinding()


    /**
     * Adapter used by the suggestion list
     */
    abstract fun createAdapter(): Adapter

    /**
     * Action run by the error view on retry
     */
    abstract fun getOnRetry(): () -> Unit

    /**
     * Create suggestion item decoration
     */
    open fun createItemDecoration(): RecyclerView.ItemDecoration =
        GridSpacingDecoration(requireContext().resources)

    /**
     * Create layoutManager
     */
    open fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(
        context,
        2,
    )

    /**
     * The root must be a ViewGroup with a layout transition set, otherwise this line throws.
     * Disabling parent hierarchy animation keeps visibility changes from animating ancestors.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Set layout transition for view
        (view as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)

        // Setup list
        binding.suggestedRecords
            .apply {
                // A fixed size lets RecyclerView skip re-measuring itself when items change.
                setHasFixedSize(true)
                addItemDecoration(createItemDecoration())
                layoutManager = createLayoutManager()
                adapter = createAdapter()
            }

        // Setup error view
        binding.suggestedRecordsError.doOnRetry = getOnRetry()
    }

    /**
     * Subscribe to suggestion abo, channel, save suggestion
     */
    protected fun subscribeSuggestion(
        suggestion: Suggestion? = null,
        programData: Suggestion.ProgramData? = null,
    ) {
        // The activity is copied to a local so the smart cast holds. A detached or
        // non-BaseActivity host does nothing. The suggestion's channelId takes priority over
        // programData's.
        val activity = this.activity
        if (activity is BaseActivity) {
            activity.showSubscribeDialog(
                channelId = suggestion?.channelId ?: programData?.channelId,
                record = suggestion,
                recordProgramData = programData,
                subscriptionContent = ChannelSubscriptionActivity.SubscriptionContent.SUGGESTED_RECORD,
            )
        }
    }

    /**
     * The error view is hidden first. A refresh keeps the items already shown on screen instead of
     * swapping them for the spinner.
     */
    final override fun showLoading() {
        binding.suggestedRecordsError.visibility = View.GONE

        // Show the loading only if there is no data
        if (createAdapter().currentList.isEmpty()) {
            binding.suggestedRecordsContentLoading.show()
            binding.suggestedRecords.visibility = View.GONE
        }
    }

    override fun showSuggestions(suggestions: List<T>) {
        // Visibility changes run in the commit callback, after the diff is applied, so the list
        // never reappears with stale items.
        createAdapter().submitList(suggestions) {
            // Make sure we hide progress and show the adapter
            binding.suggestedRecordsContentLoading.hide()
            binding.suggestedRecords.visibility = View.VISIBLE
        }
    }

    /**
     * A null errorId shows the error view without a toast. The toast is also skipped when the
     * fragment has no context.
     */
    final override fun showError(errorId: Int?) {
        // Hide loading and list
        binding.suggestedRecordsContentLoading.hide()
        binding.suggestedRecords.visibility = View.GONE

        // Show error
        binding.suggestedRecordsError.visibility = View.VISIBLE

        // Also show toast if error is provided
        errorId?.let { id -> context?.let { ToastUtils.showToast(it, id) } }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
