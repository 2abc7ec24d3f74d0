package app.base

import presenter.BasePresenter

/**
 * Activity which detaches its presenter on stop
 *
 * @param T The presenter type
 */
abstract class PresenterSheetFragment<T> : BaseActivity() {
    /**
     * The presenter to detach when the activity is stopped
     */
    abstract fun createPresenter(): T?

    /**
     * Cleanup dependencies on stop
     */
    override fun onStop() {
        // createPresenter runs on every stop. Only a BasePresenter result is detached; null or
        // other types are ignored.
        super.onStop()

        (createPresenter() as? BasePresenter)?.detach()
    }
}
