/*
 * Drives a step-by-step terms acceptance flow. requestTerms uses the token from a
 * MissingTermsError to fetch all terms, keeps the missing ones and shows the first in a dialog.
 * Each termSigned validates one term, advances index and calls showCurrentTerm. Once past the last
 * term, showCurrentTerm invalidates the auth token and reports completion. requestTerms must run
 * first because it sets the lateinit token.
 */
package onboarding2

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.MissingTermsError
import net.soldenia.core.repository.model.Term
import net.soldenia.core.services.TokenService
import presenter.BasePresenter

class TermsPresenter(val view: TermsView) : BasePresenter() {
    companion object {
        private const val TAG = "TermsPresenter"
        const val DEFAULT_INDEX = 0
    }

    /**
     * Position in terms of the term now on screen; only termSigned advances it.
     */
    var index = DEFAULT_INDEX
    lateinit var token: String
    val terms = mutableListOf<Term>()

    fun requestTerms(error: MissingTermsError) {
        launch {
            try {
                token = error.token.orEmpty()

                // Keep only the missing terms, in the order the error lists them
                withContext(Dispatchers.IO) {
                    UserRepository.getTermsList(token)
                }?.let {
                    // Keys with no match in the fetched list are dropped, e.g. keys [a, b] with
                    // only b returned leaves terms = [b].
                    error.terms.forEach { key ->
                        it.find { t -> t.key == key }?.let { term -> terms.add(term) }
                    }
                }

                withContext(Dispatchers.Main) {
                    // An empty list, or a null repository result, ends in onError with no
                    // argument.
                    terms.getOrNull(0)?.let { term ->
                        view.showTermsDialog(term.url, term.date)
                    } ?: run {
                        view.onError()
                    }
                }
            } catch (apiException: ApiException) {
                Log.e(TAG, apiException.toString())
                withContext(Dispatchers.Main) {
                    view.onError(apiException)
                }
            }
        }
    }

    fun termSigned(term: Term) {
        launch {
            try {
                withContext(Dispatchers.IO) {
                    // The auth token is invalidated only when validateTerms returns non-null; a
                    // null result leaves index unchanged and reports onError(null).
                    UserRepository.validateTerms(token, listOf(term))?.also {
                        TokenService.getOqeeAuthToken().invalidate()
                    }
                }?.let {
                    Log.i("f", "Term ${term.key} validated, go to next")
                    index += 1
                    showCurrentTerm()
                } ?: run { view.onError(null) }
            } catch (apiException: ApiException) {
                view.onError(apiException)
            }
        }
    }

    fun showCurrentTerm() {
        // With two terms, the second signing makes index 2, getOrNull returns null and the
        // completion branch runs.
        terms.getOrNull(index)?.let { term ->
            Log.i("f", "Show content for ${term.key}")
            view.onTermSelected(terms[index])
        } ?: run {
            TokenService.getOqeeAuthToken().invalidate()
            Log.i("f", "All terms validated, restart")
            view.onAllTermsAccepted()
        }
    }
}
