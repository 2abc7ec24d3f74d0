package app.settings.menu

import net.soldenia.androidmobilf.R
import net.soldenia.core.services.SharedPrefService
import text.StringOrResId as StringOrResource

/**
 * Provide for the account section the title based on the current profile username
 */
internal object AccountSectionTitleProvider : () -> StringOrResource {
    /**
     * The profile is read on each call, so the title follows profile switches. The username is
     * null when there is no current profile.
     */
    override fun invoke(): StringOrResource {
        return StringOrResource(
            R.string.activity_settings_menu_entry_app_settings_section,
            SharedPrefService.readCurrentProfile()?.username
        )
    }
}
