/*
 * Runs the search screen: it shows a result list and a child history fragment, and turns clicks on
 * results into analytics events followed by navigation or live playback. Typed text reaches the
 * presenter through listeners, and the presenter reports back through the SearchView callbacks in
 * this class. The lateinit historyFragment and the historyVisible flag carry whether history was
 * on screen across pause and view recreation. onViewCreated must assign historyFragment before
 * onPause, back presses or toggleHistory read it.
 */
package net.soldenia.android.ui.main.home.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.getSystemService
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import config.AnalyticsTracker
import app.base.BaseActivity
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import messages.showToast
import app.base2.ViewCacheFragment
import app.search.history.SearchHistoryFragment
import app.image.PromoState
import kotlinx.coroutines.launch
import net.soldenia.android.databinding.FragmentHomeSearchBinding
import net.soldenia.android.ui.program.multi.MultiProgramActivity
import net.soldenia.android.ui.program.single.ProgramActivity
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.player.googleanalytics.GAEventHelper
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.ui.services.StatModelDataService
import app.search.presenter.SearchEditorActionListener
import app.search.presenter.SearchPresenter
import app.search.presenter.SearchTextWatcher
import app.search.presenter.SearchTouchListener
import app.search.presenter.getSearchHistory
import app.search.presenter.requestPlayLive
import app.search.presenter.updateSearchHistory
import app.search.presenter.SearchView
import analytics.Screen
import search.SearchResultItem
import search.SearchResultItem.ContentType
import search.list.SearchAdapter
import app.kotlin.internal.CommonUtils

/**
 * The presenter is built eagerly with this fragment as its view, and createPresenter hands back
 * that same instance.
 */
class SearchFragment :
    ViewCacheFragment<SearchPresenter>(R.layout.fragment_home_search),
    SearchView,
    ScreenProvider {

    // presenter
    private val searchViewModel: SearchPresenter = SearchPresenter(this)

    // views
    private val binding: FragmentHomeSearchBinding by viewBinding()

    // adapters
    private val searchResultsAdapter: SearchAdapter =
        SearchAdapter(::onSearchResultItemClicked)

    // Listeners
    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            // Only the start of a user drag hides the keyboard; settling and idle states leave it
            // alone.
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int,
            ) {
                // Hide keyboard
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    // The manager is only fetched in onViewCreated, so the safe call skips hiding
                    // while it is still null; the 0 passes no hide flags.
                    inputMethodManager?.hideSoftInputFromWindow(
                        binding.searchInput.windowToken,
                        0,
                    )
                }
            }
        }

    // Search History
    private lateinit var historyFragment: SearchHistoryFragment
    /**
     * Becomes true when a restored history fragment is found or when history was attached at
     * pause, and makes onViewCreated give the input focus again.
     */
    private var historyVisible: Boolean = false

    // InputMethodManager
    private var inputMethodManager: InputMethodManager? = null

    // StatModels
    private val statModelDataService = StatModelDataService()

    /**
     * Registering here ties statModelDataService to the fragment lifecycle, not the view
     * lifecycle, so it survives view recreation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Listen for StatModel requests
        lifecycle.addObserver(statModelDataService)
    }

    /**
     * Removed before super.onDestroy so the observer is detached while the lifecycle is still
     * usable.
     */
    override fun onDestroy() {
        // stop listening for StatModel requests
        lifecycle.removeObserver(statModelDataService)

        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is a field that outlives each view, so it is detached from the destroyed
        // RecyclerView here and attached again in onViewCreated.
        binding.searchResults.adapter = null
    }

    override fun onPause() {
        super.onPause()

        // Persists history whenever the screen leaves the foreground.
        searchViewModel.saveSearchHistory()

        // Snapshot of whether history is on screen, read back after the view is rebuilt.
        historyVisible = historyFragment.isAdded
    }

    override fun onResume() {
        super.onResume()

        // Cast
        CastButtonFactory.setUpMediaRouteButton(requireActivity(), binding.castButton)

        // Update results
        searchViewModel.search(binding.searchInput.text)
        searchViewModel.launch {
            searchViewModel.getSearchHistory()
        }

        // The video source is reset to SEARCH on each resume, so playback started from here is
        // attributed to search.
        AnalyticsTracker.instance.setSource(GAVideoSource.SEARCH)
    }

    // init
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Setup search history fragment, reusing the restored one if any
        (childFragmentManager.fragments.firstOrNull() as? SearchHistoryFragment)?.let {
            // Only the first child fragment is checked; if it is a SearchHistoryFragment restored
            // by the framework it is reused and counted as visible.
            historyFragment = it
            historyVisible = true
        } ?: run {
            // Otherwise a fresh, not yet added instance is kept for toggleHistory to attach later.
            historyFragment = SearchHistoryFragment()
        }

        binding.searchResults.run {
            // The list's size does not depend on its content, so item changes skip a full
            // relayout.
            setHasFixedSize(true)
            adapter = searchResultsAdapter

            // Get activity keyboard service
            inputMethodManager = context?.getSystemService()

            // Hide keyboard on scroll
            removeOnScrollListener(scrollListener)
            // Removing first keeps the listener registered once even if this runs again on the
            // same list.
            addOnScrollListener(scrollListener)
        }

        binding.searchInput.run {
            if (historyVisible) {
                // Focus is restored only when history was showing, so the user lands back in the
                // field they were typing in.
                requestFocus()
            }

            // Handle inputs
            addTextChangedListener(SearchTextWatcher(searchViewModel))
            // The editor action and touch listeners get the fragment, not the presenter, so they
            // can call fragment methods such as toggleHistory.
            setOnEditorActionListener(SearchEditorActionListener(this@SearchFragment))
            setOnTouchListener(SearchTouchListener(this@SearchFragment))
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  ViewCacheFragment
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun createPresenter(): SearchPresenter = searchViewModel

    /**
     * While history is attached, back closes it and returns true to consume the press; otherwise
     * false leaves back handling to the caller.
     */
    override fun allowsBackPress(): Boolean {
        if (historyFragment.isAdded) {
            toggleHistory(false)
            return true
        }

        return false
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  SearchView
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun showHistory(history: List<String>) {
        // The list goes straight into the history fragment's adapter, whether or not that fragment
        // is currently added.
        historyFragment.adapter.submitList(history)
    }

    override fun showResults(results: List<SearchResultItem>?, title: String?) {
        // Leaves the no-results state that showEmpty may have left on screen.
        binding.run { searchResults.visibility = View.VISIBLE; noResultsImage.visibility = View.GONE; noResultsLabel.visibility = View.GONE }
        // The commit callback runs once the diff is applied, and post delays the scroll to the top
        // until the new rows are laid out.
        searchResultsAdapter.submitList(results) {
            binding.searchResults.run {
                post {
                    layoutManager?.smoothScrollToPosition(this, RecyclerView.State(), 0)
                }
            }
        }
    }

    /**
     * Switches to the no-results state: list hidden, image and label shown, popular title hidden,
     * and history closed.
     */
    override fun hideLoading() {
        binding.run {
            searchResults.visibility = View.GONE
            noResultsImage.visibility = View.VISIBLE
            noResultsLabel.visibility = View.VISIBLE

            // Hide popular title, even if we have items
            popularItemsLabel.visibility = View.GONE
        }

        toggleHistory(false)
    }

    override fun showError(apiException: ApiException) {
        showToast(common.CommonUtils.getErrorStringRes(apiException))
    }

    /**
     * Empty results reuse the same screen state as hideLoading.
     */
    override fun showEmpty() {
        hideLoading()
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Callbacks
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    private fun onSearchResultItemClicked(selected: SearchResultItem) {
        // Record click statistics
        statModelDataService.recordStatHit(selected)

        // Keep searched text in history
        binding.searchInput.text?.takeIf { it.isNotBlank() }?.toString()?.let { query ->
            searchViewModel.launch {
                // Only non-blank text is stored, and the same query is passed as both arguments.
                searchViewModel.updateSearchHistory(query, query)
            }
        }

        val assetId = selected.dataQueryId
        // The when has no else, so it must cover every ContentType. For example, SINGLE_PROGRAM
        // flagged R.string.replay yields "replay", any other flag yields "live", and CHANNEL sends
        // an empty type.
        val matomoType = when (selected.contentType) {
            ContentType.SINGLE_PROGRAM -> if (selected.flag == R.string.replay) "replay" else "live"
            ContentType.COLLECTION -> "collection"
            ContentType.MULTI_PROGRAM -> "content"
            ContentType.CHANNEL -> ""
        }

        // The analytics event is sent before navigation or playback starts.
        GAEventHelper.onSelectContentEvent(matomoType, assetId)

        when (selected.contentType) {
            ContentType.CHANNEL ->
                searchViewModel.launch(searchViewModel.defaultDispatcher) {
                    searchViewModel.requestPlayLive(selected)
                }
            ContentType.COLLECTION, ContentType.MULTI_PROGRAM ->
                searchViewModel.view.navigateToMultiProgram(selected.dataQueryId, selected.contentType)
            ContentType.SINGLE_PROGRAM ->
                searchViewModel.view.navigateToSingleProgram(selected.dataQueryId)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Public
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun playLive(
        url: String,
        channelId: String?,
        channelNumber: Int,
        access: PromoState,
    ) {
        (activity as? BaseActivity)
            ?.run {
                // Playback is delegated to the hosting BaseActivity; any other host, or no
                // activity at all, only logs an error.
                playLiveStream(url, channelId, channelNumber, access)
            } ?: let {
            CommonUtils.logError("SearchFragment", "[navigateToLive] context was null!")
        }
    }

    override fun navigateToMultiProgram(
        dataQueryId: String,
        contentType: ContentType,
    ) {
        // Without a context (fragment detached) no activity is started and the miss is only
        // logged.
        context?.let {
            startActivity(
                MultiProgramActivity.createIntent(
                    it,
                    MultiProgramActivity.NavArgs.Search(dataQueryId, contentType),
                    null,
                )
            )
        } ?: let {
            CommonUtils.logError("SearchFragment", "[navigateToMultiProgram] context was null!", null)
        }
    }

    override fun showQuery(text: String) {
        // setText notifies registered TextWatchers, including the SearchTextWatcher added in
        // onViewCreated, and the cursor is then moved to the end of the new text.
        binding.searchInput.setText(text)
        binding.searchInput.setSelection(text.length)
    }

    override fun showContentType(key: String, contentType: ContentType?) {
        // CHANNEL and null content types open nothing.
        when (contentType) {
            ContentType.COLLECTION, ContentType.MULTI_PROGRAM -> navigateToMultiProgram(key, contentType)
            ContentType.SINGLE_PROGRAM -> navigateToSingleProgram(key)
            else -> Unit
        }
    }

    override fun navigateToSingleProgram(dataQueryId: String) {
        // As with multi-program navigation, a missing context is logged instead of starting the
        // activity.
        context?.let {
            startActivity(ProgramActivity.createIntent(it, ProgramActivity.NavArgs.Search(dataQueryId)))
        } ?: let {
            CommonUtils.logError("SearchFragment", "[navigateToSingleProgram] context was null!")
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Private
    //
    ////////////////////////////////////////////////////////////////////////////////////////////////

    fun toggleHistory(visible: Boolean) {
        // Calls made while the fragment is not resumed are dropped, so no transaction is committed
        // after state may have been saved.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        } else {
            // Only the add is guarded by isAdded; a remove always goes through to the transaction.
            if (visible && historyFragment.isAdded) return
        }

        // Opening adds the fragment into the history container with an open transition; closing
        // removes it with a close transition.
        childFragmentManager.beginTransaction().apply {
            if (visible) {
                add(R.id.search_history_container, historyFragment)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            } else {
                remove(historyFragment)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
            }
        }.commit()
    }

    /**
     * Reports this screen as SEARCH to whoever asks the ScreenProvider.
     */
    override fun getScreenInfo(): Screen = Screen.SEARCH
}
