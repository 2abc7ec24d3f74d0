package parentalcode

import code.base.BaseCodePresenter
import code.common.CodeRepository
import code.common.ProgressView
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository

/**
 * Exchanges the parental code for a cat-5 token. Without a parental code on the account, the view
 * leads to its creation.
 */
class ParentalCodePresenter(
    val view: ParentalCodeView,
    ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
    navigator: ProgressView = object : ProgressView {
        override fun showErrorRes(stringRes: Int) = view.showErrorMessage(stringRes)

        // The code input takes the focus when the screen starts.
        override fun focusCodeInput() = Unit

        override fun launchCreateActivity() = view.onCodeReset()
    },
) : BaseCodePresenter(navigator, view, CodeRepository(navigator, parental = true), ioDispatcher, mainDispatcher) {

    fun resetParentalCode() {
        view.onCodeReset()
    }

    /** A wrong code or a ban was already reported by makeApiCall when the result is null */
    suspend fun requestTokenCat5(code: String) {
        (makeApiCall { UserRepository.getTokenCat5(code) } as String?)?.let(view::showToken)
    }

    override fun onApiError(exception: ApiException) {
        view.showError(exception)
    }
}
