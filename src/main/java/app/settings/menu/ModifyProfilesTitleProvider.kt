package app.settings.menu

import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * Provide for the modify profiles item, the title
 */
internal object ModifyProfilesTitleProvider : () -> StringOrResource {
    /**
     * Always returns the same resource id and reads no state.
     */
    override fun invoke(): StringOrResource {
        return StringOrResource(R.string.activity_settings_menu_entry_modify_profiles_title)
    }
}
