package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.core.repository.model.Term

/**
 * Util class that handle click on the menu item
 */
internal class TermClickHandler(private val presenter: SettingsMenuPresenter, private val term: Term) : (SettingMenu) -> Unit {
    /**
     * Opens the term captured at construction, not one taken from the clicked item.
     */
    override fun invoke(menu: SettingMenu) {
        presenter.view.openTerm(term)
    }
}
