package parentalcode

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Body of the coroutine that checks the typed [code]: launched by the parental code screen.
 */
class RequestTokenCat5Coroutine(
    private val presenter: ParentalCodePresenter,
    private val code: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = presenter.requestTokenCat5(code)
}
