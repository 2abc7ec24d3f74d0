package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu

/**
 * No operation handler like stub
 *
 */
internal object NoOpMenuClickHandler : (SettingMenu) -> Unit {
    /**
     * Lets an item take a click handler that does nothing.
     */
    override fun invoke(menu: SettingMenu) {
        // Nothing to do
    }
}
