package app.launch

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Presenter holding the coroutine dispatcher it runs its work on.
 */
class DispatcherContext(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePresenter() {
}
