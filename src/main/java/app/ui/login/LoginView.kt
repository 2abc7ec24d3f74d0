/*
 * Callbacks a login screen implements to receive connection and login results.
 */
package app.ui.login

import net.soldenia.core.repository.ApiException

interface LoginView {
    fun onConnectionChecked()
    fun onLoginSuccess()
    fun onLoginError(exception: ApiException)
}
