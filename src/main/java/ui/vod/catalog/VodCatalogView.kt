/*
 * Callbacks the presenter uses to show loading, content and error states.
 */
package ui.vod.catalog

interface VodCatalogView {
    fun showCatalog(vodCatalogItems: List<VodCatalogLineEntry>)
    fun showLoading()
    fun showError()
}
