/*
 * Refreshes the rights token on the IO dispatcher while a spinner shows on the menu's row, then on
 * the main dispatcher hides the spinner and reports either success or a generic error.
 */
package app.settings.menu

import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.services.TokenService

suspend fun refreshRights(presenter: SettingsMenuPresenter, menu: SettingMenu) {
    // A menu absent from presenter.menus gives -1, which becomes null, so both spinner updates are
    // skipped while the refresh still runs.
    val menuIndex = presenter.menus.indexOf(menu).takeIf { it != -1 }
    menuIndex?.let {
        withContext(presenter.mainDispatcher) { presenter.view.setSpinnerVisible(it, true) }
    }

    val success = withContext(presenter.ioDispatcher) {
        try {
            TokenService.rightsToken.refresh()
            true
        } catch (e: ApiException) {
            logError("SettingsMenuPresenter", "Failed to refresh rights token", e)
            false
        }
    }

    withContext(presenter.mainDispatcher) {
        menuIndex?.let { presenter.view.setSpinnerVisible(it, false) }
        if (success) {
            presenter.view.showRightsRefreshed()
        } else {
            presenter.view.showMessage(R.string.error_generic)
        }
    }
}
