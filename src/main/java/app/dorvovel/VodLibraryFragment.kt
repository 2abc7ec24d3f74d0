/*
 * Shows the user's VOD library as a list, with a search field, a filter button and an error view
 * with retry. Events go to VodLibraryPresenter: each resume and each retry calls loadLibrary, and
 * each text edit calls startSearch. The presenter answers through the VodLibraryView methods,
 * which feed VodLibraryAdapter and switch the input group, list, loader and error views.
 */
package app.dorvovel

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.PresenterFragment
import app.recycler.FilterClickListener
import app.search.presenter.SearchEditorActionListener
import app.vod.VodPurchaseItem
import net.soldenia.android.databinding.FragmentVodLibraryBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import messages.ToastUtils
import net.soldenia.androidmobilf.R
import vod.library.filter.VodLibraryFilterOption

internal class VodLibraryFragment :
    PresenterFragment<VodLibraryPresenter>(R.layout.fragment_vod_library), VodLibraryView {
    private val binding: FragmentVodLibraryBinding by viewBinding()


    /**
     * Created with the fragment as its view and returned unchanged by createPresenter, so the base
     * class and this fragment share one instance.
     */
    var presenter: VodLibraryPresenter = VodLibraryPresenter(this)

    /**
     * Item taps open nothing; they only show the available_soon_text toast, which is skipped when
     * the fragment has no context.
     */
    private val adapter: VodLibraryAdapter = VodLibraryAdapter {
        context?.let { ToastUtils.showToast(it, R.string.available_soon_text) }
    }

    override fun createPresenter(): VodLibraryPresenter = presenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as ViewGroup).layoutTransition.setAnimateParentHierarchy(false)
        binding.dorvoVel.apply {
            setHasFixedSize(true)
            adapter = this@VodLibraryFragment.adapter
        }
        binding.redirectToVodCatalogButton.setOnClickListener {
            findNavController().navigate(R.id.vod_library)
        }
        binding.dorvoVelSearchInput.addTextChangedListener(
            object : TextWatcher {
                // Every edit, including clearing the field, starts a search with the full current
                // text.
                override fun afterTextChanged(s: Editable?) {
                    s?.toString()?.let { presenter.startSearch(it) }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {}

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {}
            }
        )
        binding.dorvoVelSearchInput.setOnEditorActionListener(SearchEditorActionListener(this))

        // Retry from the error view reloads the whole library.
        binding.dorvoVelError.doOnRetry = { presenter.loadLibrary() }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so the list is fetched again each time the
        // screen comes back.
        presenter.loadLibrary()
    }

    override fun showLibrary(library: List<VodPurchaseItem>, useMaintainedScroll: Boolean) {
        // The scroll step runs in the submitList commit callback, after the diff has been applied.
        // A first fully visible position of 0 is left alone, as is -1 when no row is fully
        // visible.
        adapter.submitList(library) {
            if (useMaintainedScroll) {
                (binding.dorvoVel.layoutManager as? LinearLayoutManager)?.apply {
                    val firstPosition = findFirstCompletelyVisibleItemPosition()
                    if (firstPosition > 0) {
                        binding.dorvoVel.post { scrollToPosition(firstPosition) }
                    }
                }
            }
        }
    }

    override fun showFilters(filterOptions: List<VodLibraryFilterOption>) {
        binding.dorvoVelActiveFilterImage.isEnabled = true
        // An All entry is put first and is active only when no given option is. With A active and
        // B inactive, All is inactive; with an empty list, All is the only entry and is active.
        val options =
            filterOptions.toMutableList()
                .apply {
                    add(
                        0,
                        VodLibraryFilterOption(
                            pictoResId = R.drawable.ic_vod_all,
                            name = getString(R.string.all),
                            isActive = firstOrNull { it.isActive } == null
                        )
                    )
                }
                .toTypedArray()
        binding.dorvoVelActiveFilterImage.setOnClickListener(FilterClickListener(options, this))
    }

    override fun setLoading(isVisible: Boolean) {
        binding.dorvoVelError.visibility = View.GONE
        if (!isVisible) {
            binding.dorvoVelLoader.hide()
        }
    }

    override fun showEmptyState() {
        // The input group is hidden only after the empty list has been committed.
        adapter.submitList(emptyList()) {
            binding.dorvoVelUserInputGroup.visibility = View.GONE
        }
    }

    override fun showError() {
        binding.dorvoVelUserInputGroup.visibility = View.GONE
        binding.dorvoVel.visibility = View.GONE
        binding.dorvoVelError.visibility = View.VISIBLE
        binding.dorvoVelLoader.show()
    }

    companion object {
        private const val DEFAULT_FLAGS: Int = 0
    }
}
