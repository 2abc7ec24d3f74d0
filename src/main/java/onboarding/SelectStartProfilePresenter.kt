/*
 * Presenter holding the view and three dispatchers, which can be replaced when it is built. The
 * package's coroutine extensions use them through internal visibility.
 */
package onboarding

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import presenter.BasePresenter

class SelectStartProfilePresenter internal constructor(
    internal val view: StartProfileView,
    internal val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    internal val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    internal val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
) : BasePresenter() {
}
