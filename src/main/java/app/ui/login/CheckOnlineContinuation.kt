/*
 * Checks online status via NetworkService on the presenter's ioDispatcher, suspending the caller.
 */
package app.ui.login

import kotlinx.coroutines.withContext
import net.soldenia.core.services.NetworkService

suspend fun LoginPresenter.checkIfOnline(): Boolean {
    return withContext(ioDispatcher) {
        NetworkService.isOnline()
    }
}
