/*
 * Shows the video catalog as a vertical list of lines, driven by VodCatalogPresenter through the
 * VodCatalogView callbacks. Each resume asks the presenter for collections, and showLoading,
 * showCatalog and showError then switch between the progress bar, the list and the retry view. The
 * list only becomes visible once the adapter has committed a submitted list, through updateLists.
 */
package ui.vod.catalog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.RecyclerView
import app.base.PresenterFragment
import app.vod.VodCatalogItem
import messages.showToast
import net.soldenia.android.ui.views.LoadErrorView
import net.soldenia.androidmobilf.R

class VodCatalogFragment : PresenterFragment<VodCatalogPresenter>(R.layout.fragment_vod_catalog),
    VodCatalogView {

    val presenter = VodCatalogPresenter(this)

    override fun createPresenter() = presenter

    /**
     * A field of the fragment rather than the view, so it and its saved line states last as long
     * as the fragment instance.
     */
    private val catalogAdapter = VodCatalogAdapter(::onVodItemClicked)

    private fun onVodItemClicked(vodItem: VodCatalogItem) {
        context?.showToast(R.string.available_soon_text)
    }

    override fun showCatalog(vodCatalogItems: List<VodCatalogLineEntry>) {
        catalogAdapter.apply {
            // updateLists runs as the commit callback, after the new list has been applied.
            submitList(vodCatalogItems, ::updateLists)
        }
    }

    private fun updateLists() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.vodCatalogLoading).hide()
        requireView().findViewById<RecyclerView>(R.id.vodCatalog).visibility = View.VISIBLE
    }

    override fun onResume() {
        super.onResume()
        presenter.getCollections()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ViewGroup).apply {
            // Keeps layout changes inside this view from animating its parent views.
            layoutTransition.setAnimateParentHierarchy(false)
        }

        requireView().findViewById<RecyclerView>(R.id.vodCatalog).apply {
            adapter = catalogAdapter
            setHasFixedSize(true)
        }

        requireView().findViewById<LoadErrorView>(R.id.vodCatalogLoadError).doOnRetry = {
            presenter.getCollections()
        }
    }

    override fun showLoading() {
        requireView().findViewById<LoadErrorView>(R.id.vodCatalogLoadError).visibility = View.GONE

        // On reloads that already have lines, the spinner is skipped, so the old content stays on
        // screen.
        if (catalogAdapter.currentList.isEmpty()) {
            requireView().findViewById<ContentLoadingProgressBar>(R.id.vodCatalogLoading).show()
        }
    }

    override fun showError() {
        requireView().findViewById<ContentLoadingProgressBar>(R.id.vodCatalogLoading).hide()
        requireView().findViewById<RecyclerView>(R.id.vodCatalog).visibility = View.GONE
        requireView().findViewById<LoadErrorView>(R.id.vodCatalogLoadError).visibility = View.VISIBLE
    }
}
