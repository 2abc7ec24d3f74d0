package app.settings.menu

import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * Provide for the profile section the title
 */
internal object ProfilesSectionTitleProvider : () -> StringOrResource {
    /**
     * Always returns the same resource id and reads no state.
     */
    override fun invoke(): StringOrResource {
        return StringOrResource(R.string.activity_settings_menu_entry_section_profiles)
    }
}
