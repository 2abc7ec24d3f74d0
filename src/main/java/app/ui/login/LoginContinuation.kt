/*
 * Exchanges an OAuth access token for the app's auth token in a coroutine launched on the
 * presenter, then reports success or failure to its view.
 */
package app.ui.login

import android.util.Log
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.TokenService

fun LoginPresenter.login(accessToken: String) {
    launch {
        try {
            // The access token is stored and loginOAuth is called on ioDispatcher; the result
            // comes back to the launching coroutine's context before the view is called.
            withContext(ioDispatcher) {
                SharedPrefService.writeFreeAccessToken(accessToken)
                Log.d("LoginPresenter", "get auth token by accessToken")
                UserRepository.loginOAuth(accessToken)
            }?.let {
                Log.i("LoginPresenter", "Login OK")
                if (TokenService.oqeeAuthToken.load(it.token)) {
                    view.onLoginSuccess()
                } else {
                    Log.e("LoginPresenter", "Error on load token")
                    view.onLoginError(ApiException("login_impossible"))
                }
            } ?: run {
                Log.e("LoginPresenter", "Token is null, error on loginOAuth")
                view.onLoginError(ApiException("login_impossible"))
            }
        } catch (exception: ApiException) {
            // An ApiException with a null code is only logged and triggers no view callback, so
            // the view hears nothing in that case.
            if (exception.code == null) {
                Log.w("LoginPresenter", "catch exception code is null, already handle by repository.")
            } else {
                Log.e("LoginPresenter", "catch exception " + exception)
                view.onLoginError(ApiException("login_impossible"))
            }
        }
    }
}
