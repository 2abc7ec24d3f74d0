package app.ui.login

import presenter.BasePresenter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The authentication presenter
 */
open class LoginPresenter(
    val view: LoginView,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : BasePresenter()
