/*
 * Shared presenter logic for code screens: it launches repository checks for bans and code
 * availability. It also wraps subclass API calls so that code-related ApiExceptions become view
 * callbacks or navigation instead of propagating. makeApiCall runs the call on ioDispatcher.
 * Bad-code errors go through consumeBadErrorCode, which either waits out a ban in the repository
 * and reports it with onBan, or reports the remaining attempts with onBadCode. ApiExceptions that
 * match no known code go to the subclass's onApiError.
 */
package code.base

import android.util.Log
import app.kotlin.internal.CommonUtils
import kotlinx.coroutines.delay
import code.common.CodeRepository
import code.common.Navigator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.TokenService
import presenter.BasePresenter

abstract class BaseCodePresenter(
    val navigator: Navigator,
    val codeView: BaseCodeView,
    val repository: CodeRepository,
    private val ioDispatcher: CoroutineDispatcher,
    private val mainDispatcher: CoroutineDispatcher
) : BasePresenter() {

    fun checkBan() {
        launch {
            // The view's onBan is passed to the repository as the ban callback.
            repository.checkBan(codeView::onBan)
        }
    }

    private suspend fun consumeBadErrorCode(waitTime: Int?, attemptsLeft: Int?) {
        // A positive waitTime in seconds wins over attemptsLeft, so 30 becomes a 30000 ms ban. If
        // both values are absent, nothing is shown.
        if (waitTime != null && waitTime > 0) {
            repository.waitFor(waitTime * 1000L)
            codeView.onBan(waitTime * 1000L)
        } else if (attemptsLeft != null) {
            codeView.onBadCode(attemptsLeft)
        }
    }

    /**
     * Non-blocking check of the code availability
     */
    fun checkCodeAvailability() {
        launch {
            repository.checkAvailability()
        }
    }

    fun refreshRightsToken() {
        // runBlocking makes the caller wait at least 1500 ms plus the refresh, and only
        // ApiException is caught.
        runBlocking {
            withContext(ioDispatcher) {
                // delay the rights token refresh
                delay(1500)
                try {
                    TokenService.getRightsToken().refresh()
                } catch (ex: ApiException) {
                    CommonUtils.logError("BaseCodePresenter", "Failed to refresh rights token", ex)
                }
            }
        }
    }

    /**
     * Runs a sub-class-provided [apiCall] on [ioDispatcher] and handles bad code errors using [consumeBadErrorCode],
     * other errors are passed to [onApiError].
     */
    protected suspend fun makeApiCall(apiCall: suspend () -> Any?): Any? {
        val exception = try {
            // A successful call returns its result straight from here. Only ApiException reaches
            // the when below, and other exceptions propagate.
            return withContext(ioDispatcher) {
                apiCall()
            }
        } catch (e: ApiException) {
            e
        }

        // Each branch returns null, which is the same value an apiCall may return itself.
        when (exception.code) {
            "bad_parental_code" -> {
                consumeBadErrorCode(exception.badParentalCode?.waitTime, exception.badParentalCode?.attemptsLeft)
                return null
            }
            "bad_purchase_code" -> {
                consumeBadErrorCode(exception.badPurchaseCode?.waitTime, exception.badPurchaseCode?.attemptsLeft)
                return null
            }
            "code_rate_limit" -> {
                // Missing limit data falls back to 5 minutes (300000 ms), while a waitTime of 10
                // gives 10000 ms.
                val waitTime = exception.codeRateLimit?.waitTime?.times(1000L) ?: 5 * 1000 * 60L
                repository.waitFor(waitTime)
                codeView.onBan(waitTime)
                return null
            }
            "undefined_parental_code" -> {
                navigator.showUndefinedCode()
                return null
            }
            "undefined_purchase_code" -> {
                navigator.showUndefinedCode()
                return null
            }
            else -> {
                Log.i("BaseCodePresenter", "[makeApiCall] could not find a relevant error code to consume. Rethrowing.")
                onApiError(exception)
                return null
            }
        }
    }

    /**
     * Reaches here when [exception] could not be handled in [makeApiCall]. It can be overwritten at sub-class level.
     */
    abstract fun onApiError(exception: ApiException)
}
