package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu

class MenuUpdateAction(private val presenter: SettingsMenuPresenter): (SettingMenu) -> Unit {
    /**
     * The given menu is ignored; the view redraws the whole menu.
     */
    override fun invoke(menu: SettingMenu) = presenter.view.openProfiles()
}
