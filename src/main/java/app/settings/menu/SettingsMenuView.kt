package app.settings.menu

import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.core.repository.model.Term

/**
 * SettingsMenuView holds methods that can be used from SettingsMenuPresenter
 *
 */
interface SettingsMenuView {
    /**
     * Open the profile list
     */
    fun openProfiles()

    /**
     * Set to true to show the loading screen
     * Set to false to hide the loading screen
     */
    fun setLoading(show: Boolean)

    /**
     * Open the recording settings
     */
    fun openRecordingSettings()

    /**
     * Refresh the profile list
     */
    fun refreshProfiles()

    /**
     * Open the subscriptions from the settings
     */
    fun openSubscriptions()

    /**
     * Open subtitle language from the settings
     */
    fun openSubtitleLanguageSettings()

    /**
     * Open the purchase code from the settings
     */
    fun openPurchaseCodeSettings()

    /**
     * Show or hide the spinner at the given position
     *
     * @param position The position of the menu item that holds the spinner
     * @param visible Whether the spinner shows
     */
    fun setSpinnerVisible(position: Int, visible: Boolean)

    /**
     * Open audio language from the settings
     */
    fun openAudioLanguageSettings()

    /**
     * Open the video quality settings
     */
    fun openVideoQualitySettings()

    /**
     * Open the parental code page
     */
    fun openParentalCodePage()

    /**
     * Open the given term
     *
     * @param term The term to display
     */
    fun openTerm(term: Term)

    /**
     * Tell that the rights were refreshed
     */
    fun showRightsRefreshed()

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
