package app.launch

import app.base.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Presenter holding the coroutine dispatcher it runs its work on.
 */
internal class DispatcherContext(
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
) : BasePresenter() {
}
