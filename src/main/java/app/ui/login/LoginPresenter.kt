package app.ui.login

import android.net.Uri
import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import net.soldenia.android.OqeeApplication
import net.soldenia.core.services.NetworkService

/**
 * The authentication presenter
 */
open class LoginPresenter(
    val view: LoginView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter() {

    /**
     * The login page ends on a redirect whose URL carries the access token. That one is taken
     * over and exchanged for the app's tokens; every other URL loads in the WebView.
     */
    fun shouldOverrideUrlLoading(url: String): Boolean {
        val accessToken = Uri.parse(url).getQueryParameter(ACCESS_TOKEN_PARAMETER) ?: return false
        login(accessToken)
        return true
    }

    fun isNetworkAvailable(): Boolean = NetworkService.isNetworkAvailable(OqeeApplication.instance)

    companion object {
        const val ACCESS_TOKEN_PARAMETER = "access_token"
    }
}
