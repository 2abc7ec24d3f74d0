/*
 * Sends one term to UserRepository.validateTerms on the IO dispatcher and, when the result is
 * non-null, invalidates the auth token there. Back in the calling context, it clears the loading
 * state and reports either success or an error to the presenter's view.
 */
package app.terms

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.TokenService

/**
 * Validate a term to the server.
 */
class UpdateTermCoroutine(
    private val presenter: TermSettingsPresenter,
    private val term: Term
) {

    /**
     * Start the validation of a term.
     */
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            // A null result counts as failure, so the token is invalidated only after a non-null
            // validation.
            UserRepository.validateTerms(null, listOf(term))?.also {
                TokenService.oqeeAuthToken.invalidate()
            }
        }
            .also {
                // Called for both outcomes, before the success or error callback.
                presenter.view.setLoading(false)
                if (it != null) {
                    Log.i(TermSettingsPresenter.TAG, "Term ${term.key} validated")
                    presenter.view.onValidated()
                } else {
                    // Passes null because no ApiException is available at this point.
                    presenter.view.onError(null)
                }
            }
    }
}
