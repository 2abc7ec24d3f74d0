/*
 * Shows the home selection screen as a vertical list of horizontal category lines that the
 * presenter fills through the view callbacks. The presenter is built with the fragment, and
 * `createPresenter` hands back that same instance. Each resume sets up the cast button, reloads
 * content and sets the analytics source. Tapping an item may record a stat hit and then runs
 * navigation in the presenter's coroutine scope. Playback requests are passed on to the host
 * activity only when it is a `BaseActivity`.
 */
package net.soldenia.android.ui.main.home.selection

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.image.PromoState
import config.AnalyticsTracker
import app.category.CategoryItemAnimator
import app.base.BaseActivity
import app.base.ScreenProvider
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.cast.framework.CastButtonFactory
import app.base2.ViewCacheFragment
import messages.showToast
import app.home.CategoryLinesAdapter
import app.home.HomeSelectionPresenter
import app.home.HomeSelectionView
import app.kotlin.internal.CommonUtils
import app.home.RequestNavigationLambda
import kotlinx.coroutines.launch
import ui.item.CategoryHorizontalItem
import app.portal.ui.ReplayItem
import item.VodItem
import net.soldenia.android.databinding.FragmentHomeSelectionBinding
import ui.item.ContentItem
import net.soldenia.androidmobilf.R
import net.soldenia.core.model.StatDataModel
import net.soldenia.core.services.player.googleanalytics.GAVideoSource
import net.soldenia.core.ui.services.StatModelDataService
import ui.item.RecordItem
import analytics.Screen

class HomeSelectionFragment : ViewCacheFragment<HomeSelectionPresenter>(R.layout.fragment_home_selection),
    HomeSelectionView,
    ScreenProvider {

    val binding: FragmentHomeSelectionBinding by viewBinding(CreateMethod.BIND)

    private var presenter: HomeSelectionPresenter = HomeSelectionPresenter(this)
    /**
     * The adapter is a field, so it lives as long as the fragment and outlives each view;
     * `onDestroyView` detaches it from the list.
     */
    private val adapter = CategoryLinesAdapter(::onCategoryItemSelected)
    private val statModelDataService = StatModelDataService()
    private val homeSource = Screen.FOR_YOU

    /**
     * Only items that are also `StatDataModel` record a hit. Navigation for every item is built as
     * a `RequestNavigationLambda` and invoked inside `presenter.launch`.
     */
    private fun onCategoryItemSelected(categoryItem: ContentItem) {
        (categoryItem as? StatDataModel)?.let { item -> statModelDataService.recordStatHit(item) }
        presenter.launch { RequestNavigationLambda(categoryItem, presenter)() }
    }

    override fun setLoading(isLoading: Boolean) {
        // The loader appears only on a first load. For example, a reload on resume while
        // categories are already listed keeps the loader hidden.
        if (isLoading && adapter.currentList.isEmpty()) {
            binding.loader.show()
        } else {
            binding.loader.hide()
        }
    }

    /**
     * `content` is used only in the log message. A missing target activity ends in the same toast
     * as `showError`.
     */
    override fun startActivity(intent: Intent, content: ContentItem) {
        try {
            startActivity(intent)
        } catch (ex: ActivityNotFoundException) {
            CommonUtils.logError(
                "HomeSelectionFragment",
                "cannot start activity for content: $content. Reason: ${ex.message}",
                ex
            )
            showError()
        }
    }

    override fun showError() {
        showToast(R.string.error_cannot_navigate)
    }

    override fun showCategories(categories: List<CategoryHorizontalItem>?) {
        // The same list goes both to `submitList` and to `addValues`.
        adapter.submitList(categories)
        adapter.addValues(categories)
        binding.homeSelectionContent.visibility = View.VISIBLE
    }

    override fun getScreenInfo(): Screen {
        return homeSource
    }

    override fun createPresenter(): HomeSelectionPresenter = presenter

    /**
     * The service observes the fragment's own lifecycle from `onCreate` to `onDestroy`, not the
     * view lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(statModelDataService)
    }

    override fun onDestroy() {
        lifecycle.removeObserver(statModelDataService)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.homeSelectionContent.apply {
            setHasFixedSize(true)
            itemAnimator = CategoryItemAnimator()
            adapter = this@HomeSelectionFragment.adapter
        }
        // Retry makes the same load call that `onResume` makes.
        binding.selectionLoadError.doOnRetry = {
            presenter.getSelectionContent(requireContext())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is cleared after `super`, while the binding is still reachable here.
        binding.homeSelectionContent.adapter = null
    }

    /**
     * `isShown` switches the list and the error view in opposite directions. For example,
     * `setLoadError(null, true)` hides the list, shows the error view and shows no toast.
     */
    override fun setLoadError(messageId: Int?, isShown: Boolean) {
        binding.homeSelectionContent.visibility = if (isShown) View.GONE else View.VISIBLE
        // Does nothing when messageId is null.
        messageId?.run {
            context?.showToast(this)
        }
        binding.selectionLoadError.visibility = if (isShown) View.VISIBLE else View.GONE
    }

    override fun showBanner(item: RecordItem?) {
        // A null item is ignored. Nothing plays if the host is not a `BaseActivity`.
        item ?: return
        (activity as? BaseActivity)?.playRecordedProgram(item)
    }

    override fun playLive(
        url: String?,
        channelId: String?,
        channelNumber: Int?,
        access: PromoState
    ) {
        (activity as? BaseActivity)?.playLiveStream(url, channelId, channelNumber, access)
    }

    override fun openItem(item: ReplayItem) {
        (activity as? BaseActivity)?.playReplay(item)
    }

    /**
     * `vodItem` is ignored, and every call only shows the toast.
     */
    override fun openProgram(vodItem: VodItem) {
        showToast(R.string.available_soon_text)
    }

    override fun onResume() {
        super.onResume()
        CastButtonFactory.setUpMediaRouteButton(requireContext(), binding.castButton)
        // Content is fetched again on every resume, not only the first time.
        presenter.getSelectionContent(requireContext())
        AnalyticsTracker.getInstance().setSource(GAVideoSource.USER_HOME)
    }
}
