package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu

class ManageProfilesClickHandler(private val presenter: SettingsMenuPresenter): (SettingMenu) -> Unit {
    /**
     * The given menu is ignored; this opens the profiles screen.
     */
    override fun invoke(menu: SettingMenu) = presenter.view.openProfiles()
}
