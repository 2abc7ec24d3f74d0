package presenter

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren

/**
 * Base of the presenters: a coroutine scope on the main thread. [detach] cancels the work that is
 * still running when the screen stops, and the presenter can launch again afterwards.
 */
abstract class BasePresenter : CoroutineScope {
    private val job = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.Main

    fun detach() {
        job.cancelChildren()
    }
}
