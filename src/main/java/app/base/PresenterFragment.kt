package app.base

import app.kotlin.internal.CommonUtils
import kotlin.UninitializedPropertyAccessException
import android.view.View
import presenter.BasePresenter

/**
 * Fragment which detaches its presenter on pause
 *
 * @param T The presenter type
 */
abstract class PresenterFragment<T> : AnalyticsFragment {
    /**
     * Views cache
     */
    private val views = mutableMapOf<Int, View>()

    constructor() : super()

    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Clear this fragment's view cache
     */
    override fun clearViews() {
        // Does not call super, so AnalyticsFragment's own cache stays untouched.
        views.clear()
    }

    /**
     * The presenter to detach when the fragment is paused
     */
    abstract fun createPresenter(): T

    /**
     * Cleanup dependencies on pause
     */
    override fun onPause() {
        super.onPause()
        // createPresenter may read a lateinit presenter not yet set. The error is logged and pause
        // continues.
        try {
            (createPresenter() as? BasePresenter)?.detach()
        } catch (e: UninitializedPropertyAccessException) {
            CommonUtils.logError("BasePresenterFragment", "presenter is not initialized", e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // super.onDestroyView already dispatches here, so this second call finds an empty map.
        clearViews()
    }
}
