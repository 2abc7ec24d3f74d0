package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.core.repository.model.Term

/**
 * SettingsMenuView holds methods that can be used from SettingsMenuPresenter
 *
 */
interface SettingsMenuView {
    /**
     * Display the loading screen
     */
    fun showLoading()

    /**
     * Set to true to show the loading screen
     * Set to false to hide the loading screen
     */
    fun setLoading(show: Boolean)

    /**
     * Display the profile list from settings
     */
    fun showProfileList()

    /**
     * Refresh the profile list
     */
    fun refreshProfiles()

    /**
     * Open the modify profile from the settings
     */
    fun openProfileSettings()

    /**
     * Open usage from the settings
     */
    fun openUsageSettings()

    /**
     * Open audio language from the settings
     */
    fun openAudioLanguageSettings()

    /**
     * Set the checked state of the checkbox at the given position
     *
     * @param position The position of the menu item that hold the checkbox
     * @param checked The new checked state of the checkbox
     */
    fun setSwitchChecked(position: Int, checked: Boolean)

    /**
     * Open the nPVR settings
     */
    fun openNpvrSettings()

    /**
     * Open the account settings
     */
    fun openAccountSettings()

    /**
     * Open the application settings
     */
    fun openAppSettings()

    /**
     * Open the given term
     *
     * @param term The term to display
     */
    fun openTerm(term: Term)

    /**
     * Dismiss The Setting menu
     */
    fun dismiss()

    /**
     * Show a message error
     *
     * @param message The message error to display
     */
    fun showMessage(message: Int)

    /**
     * Display a menu items inside the settings
     *
     * @param menuItems the list of MenuItem to display in the settings
     */
    fun showMenuItems(menuItems: List<SettingMenu>)

    /**
     * Log the user off of the application
     */
    fun logOff()
}
