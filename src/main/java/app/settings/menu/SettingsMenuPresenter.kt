/*
 * Assembles the settings screen as one flat list of SettingMenu rows and hands it to
 * SettingsMenuView. buildSettingsMenu runs the section builders on the default dispatcher in a
 * fixed order, stores the finished list in menus and switches to the main dispatcher for every
 * view call. Rows carry title and subtitle providers plus click handlers, most of which receive
 * this presenter or call back into the view. An ApiException from the profile fetch aborts the
 * whole build, so the view gets an error message instead of a partial menu. The dispatchers are
 * constructor parameters with production defaults.
 */
package app.settings.menu

import common.CommonUtils
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.logError
import net.soldenia.android.ui.settings.menu.SettingMenu
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.ApiException
import net.soldenia.core.repository.model.Profile
import net.soldenia.core.services.AuthService
import net.soldenia.core.services.ProfilesService
import net.soldenia.core.services.SharedPrefService
import presenter.BasePresenter
import settings.profiles.ProfileData

/**
 * The SettingsMenuPresenter's job is to gather the entries' informations and data (terms list,
 * usernames, to show them to the view
 */
class SettingsMenuPresenter(
    val view: SettingsMenuView,
    val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    val mainDispatcher: CoroutineDispatcher = Dispatchers.Main,
): BasePresenter() {
    /**
     * Last fully built menu; stays empty until a build succeeds and keeps its old value when a
     * build fails.
     */
    var menus: List<SettingMenu> = emptyList()

    fun buildSettingsMenu() {
        // The loading state is set before the coroutine starts; the success path and the
        // ApiException path both clear it again.
        view.setLoading(true)
        // launch runs in the presenter's own coroutine scope, so the menu is built off the main
        // thread.
        launch(defaultDispatcher) {
            val menuEntries: MutableList<SettingMenu> = mutableListOf<SettingMenu>()
            try {
                // The order of these additions is the order on screen; if buildProfileList throws,
                // none of the later sections are built.
                menuEntries += buildProfileList()
                menuEntries += buildAccountEntries()
                menuEntries += buildAppSettingsEntries()
                menuEntries += buildUsageEntries()
                menuEntries += loadTermEntries()
                menuEntries += SettingMenu(
                    SettingMenu.Entry.BUILD_VERSION,
                    EmptyEntryProvider,
                    drawSeparatorLineBelowMe = false,
                    subTitle = AppVersionProvider,
                    onClick = NoOpMenuClickHandler
                )
                menuEntries += SettingMenu(
                    SettingMenu.Entry.LOGOFF,
                    LogOffTitleProvider,
                    drawSeparatorLineBelowMe = false,
                    onClick = LogOffClickHandler(this@SettingsMenuPresenter)
                )
                // Assigned only after every section has been built, so menus never holds a
                // half-built list.
                menus = menuEntries
                // The view is touched only on mainDispatcher, because this coroutine runs on
                // defaultDispatcher.
                withContext(mainDispatcher) {
                    view.setLoading(false)
                    view.showMenuItems(menuEntries)
                }
            } catch(e: ApiException) {
                // On failure the view gets an error string resource derived from the exception and
                // no menu rows.
                withContext(mainDispatcher) {
                    view.setLoading(false)
                    view.showMessage(CommonUtils.getErrorStringRes(e))
                }
            }
        }
    }

    /**
     * Switches to the profile with the given id; the view then refreshes the profiles.
     */
    fun changeProfileId(profileId: String) {
        // The ProfileChanger is built with the id and this presenter, then invoked at once on the
        // IO dispatcher.
        launch(ioDispatcher) { ProfileChanger(profileId, this@SettingsMenuPresenter)() }
    }

    /**
     * Yields three rows (section header, profile carousel, manage-profiles row), or an empty list
     * when the current profile cannot be placed.
     */
    private suspend fun buildProfileList(): List<SettingMenu> {
        val menuSection = mutableListOf<SettingMenu>()
        val profilesList: List<Profile>
        try {
            profilesList = ProfilesService.getProfilesList()
        } catch (e: ApiException) {
            logError("SettingsMenuPresenter", "Error in buildProfileList", e)
            // The exception is rethrown after logging so that the catch in buildSettingsMenu shows
            // the error to the user.
            throw e
        }
        val currentUserId = SharedPrefService.readCurrentProfile()?.id
        // Moves the current profile to the front: for profiles [A, B, C] with B current, the
        // result is [B, A, C]. The result is null when no stored profile matches.
        val sortedProfilesList = profilesList.firstOrNull { it.id == currentUserId }
            ?.let {
                profilesList.toMutableList().apply {
                    remove(it)
                    add(0, it)
                }
            }
        val profileList = sortedProfilesList
            ?.map {
                ProfileData(
                    profileId = it.id,
                    title = it.username,
                    image = it.url,
                    color = it.avatarColor,
                    tone = it.avatarTone
                )
            }?.toMutableList()
        // A null list means the current profile was not found; the profile rows are skipped and
        // the rest of the menu is still built.
        if (profileList == null) {
            // if this happens, it means something is missing, and we won't be able to read this menu.
            AuthService.reloadProfileAndSendErrorBroadcast()
        } else {
            menuSection += SettingMenu(
                SettingMenu.Entry.SECTION,
                ProfilesSectionTitleProvider
            )
            // The add-profile tile is put ahead of every profile, so [B, A, C] is shown as [add,
            // B, A, C].
            profileList.add(
                0,
                ProfileData(
                    title = R.string.activity_settings_menu_entry_profiles_add,
                    image = R.drawable.image_add_profile
                )
            )
            menuSection += SettingMenu(
                SettingMenu.Entry.PROFILES,
                data = profileList
            )
            menuSection += SettingMenu(
                SettingMenu.Entry.REGULAR,
                ModifyProfilesTitleProvider,
                onClick = ManageProfilesClickHandler(this)
            )
        }
        return menuSection
    }

    /**
     * The terms header is always added, so a null fetch result leaves a section that holds only
     * its header.
     */
    private suspend fun loadTermEntries(): List<SettingMenu> {
        val entries = mutableListOf<SettingMenu>()
        entries += SettingMenu(
            SettingMenu.Entry.SECTION,
            TermsSectionTitleProvider
        )
        // The term list is fetched on the IO dispatcher; if it is null, only the header is
        // returned.
        val config = withContext(ioDispatcher) {
            TermListFetcher()()
        } ?: return entries
        // Adds one row per term, in the fetcher's order; each row's title and click handler are
        // bound to that term.
        config.forEach {
            entries += SettingMenu(
                SettingMenu.Entry.REGULAR,
                TermNameProvider(it),
                onClick = TermClickHandler(this, it)
            )
        }
        return entries
    }

    /**
     * These rows are static; their lambdas capture view, so taps open screens directly without
     * going through a handler class.
     */
    private fun buildAppSettingsEntries(): List<SettingMenu> {
        return listOf(
            SettingMenu(
                SettingMenu.Entry.SECTION,
                SubscriptionsSectionTitleProvider
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                SubscriptionsTitleProvider,
                SubscriptionsSubtitleProvider,
                onClick = { view.openSubscriptions() }
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                PurchaseCodeTitleProvider,
                onClick = { view.openPurchaseCodeSettings() }
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                ParentalCodeTitleProvider,
                onClick = ParentalCodeClickHandler(this)
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                NpvrTitleProvider,
                onClick = { view.openRecordingSettings() }
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR_WITH_SPINNER,
                RightsTitleProvider,
                onClick = { menu ->
                    launch(defaultDispatcher) {
                        // The tapped row is passed to refreshRights, and the work runs on the
                        // default dispatcher rather than inside the click callback.
                        refreshRights(this@SettingsMenuPresenter, menu)
                    }
                }
            )
        )
    }

    /**
     * The usage section has a header and a video quality row, whose subtitle comes from its own
     * provider.
     */
    private fun buildUsageEntries(): List<SettingMenu> {
        return listOf(
            SettingMenu(
                SettingMenu.Entry.SECTION,
                UsageSectionTitleProvider,
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                UsageVideoQualityTitleProvider,
                VideoQualitySubtitleProvider,
                onClick = VideoQualityClickHandler(this)
            )
        )
    }

    /**
     * The account section has a header plus audio and subtitle language rows; each has a subtitle
     * provider and a handler that receives this presenter.
     */
    private fun buildAccountEntries(): List<SettingMenu> {
        return listOf(
            SettingMenu(
                SettingMenu.Entry.SECTION,
                AccountSectionTitleProvider
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                AudioLanguageTitleProvider,
                AudioLanguageSubtitleProvider,
                onClick = AudioLanguageClickHandler(this)
            ),
            SettingMenu(
                SettingMenu.Entry.REGULAR,
                SubtitleLanguageTitleProvider,
                SubtitleLanguageSubtitleProvider,
                onClick = SubtitleLanguageClickHandler(this)
            )
        )
    }
}
