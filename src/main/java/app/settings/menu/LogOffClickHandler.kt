package app.settings.menu

import app.kotlin.internal.CommonUtils
import net.soldenia.android.ui.settings.menu.SettingMenu

/**
 * Util class that handle click on the menu item
 */
internal class LogOffClickHandler(private val presenter: SettingsMenuPresenter) : (SettingMenu) -> Unit {
    override fun invoke(menu: SettingMenu) {
        // The logout call runs before the view is told to log off.
        CommonUtils.logout()
        presenter.view.logOff()
    }
}
