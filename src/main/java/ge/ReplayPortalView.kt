/*
 * Callbacks for the loading state, for errors that may carry no exception, and for the loaded
 * portal.
 */
package ge

import app.portal.ui.UIPortal
import net.soldenia.core.repository.ApiException

interface ReplayPortalView {
    fun setLoading(loading: Boolean)
    fun onError(e: ApiException?)
    fun onPortalLoaded(portal: UIPortal)
}
