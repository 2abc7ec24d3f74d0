/*
 * Callbacks through which the library screen is told to show items, filters, loading, empty or
 * error state; VodLibraryFragment implements them.
 */
package app.dorvovel

import app.vod.VodPurchaseItem
import vod.library.filter.VodLibraryFilterOption

interface VodLibraryView {
    fun showLibrary(library: List<VodPurchaseItem>, useMaintainedScroll: Boolean)

    fun showFilters(filterOptions: List<VodLibraryFilterOption>)

    fun setLoading(isVisible: Boolean)

    fun showEmptyState()

    fun showError()
}
