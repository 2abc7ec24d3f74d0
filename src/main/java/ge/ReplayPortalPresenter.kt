package ge

import kotlinx.coroutines.launch
import presenter.BasePresenter

/**
 * Holds only the view; GetPortalIdCoroutine reports loading, errors and results through it.
 */
class ReplayPortalPresenter(val view: ReplayPortalView) : BasePresenter() {
    /** Shows the loading state and loads the portal and its channel. */
    fun onCreate(portalId: String) {
        view.setLoading(true)
        launch { GetPortalIdCoroutine(this@ReplayPortalPresenter, portalId).run() }
    }
}
