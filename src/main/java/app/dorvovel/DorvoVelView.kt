package app.dorvovel

import app.vod.VodPurchaseItem
import vod.library.filter.DorvoVelFilterOption

interface DorvoVelView {
    /**
     * With useMaintainedScroll, the first fully visible row is kept after the list changes.
     */
    fun showLibrary(library: List<VodPurchaseItem>, useMaintainedScroll: Boolean)

    fun showFilters(filterOptions: List<DorvoVelFilterOption>)

    fun setLoading(isVisible: Boolean)

    fun showEmptyState()

    fun showError()
}
