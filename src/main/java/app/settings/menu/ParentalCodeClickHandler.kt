package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu

/**
 * Util class that handle click on the menu item
 */
internal class ParentalCodeClickHandler(private val presenter: SettingsMenuPresenter) : (SettingMenu) -> Unit {
    /**
     * The clicked menu item is ignored; this always opens the parental code page through the
     * presenter's view.
     */
    override fun invoke(menu: SettingMenu) {
        presenter.view.openParentalCodePage()
    }
}
