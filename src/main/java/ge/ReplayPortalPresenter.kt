package ge

import presenter.BasePresenter

/**
 * Holds only the view; GetPortalIdCoroutine reports loading, errors and results through it.
 */
class ReplayPortalPresenter(val view: ReplayPortalView) : BasePresenter() {
}
