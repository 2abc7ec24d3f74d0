/*
 * Describes one row of the settings list: its kind, a lazily computed title and subtitle, an
 * optional payload and a click action.
 */
package net.soldenia.android.ui.settings.menu

import android.content.Context
import text.StringOrResId as StringOrResource

/**
 * One entry of the settings menu.
 */
data class SettingMenu(
    val entry: Entry,
    val title: (() -> StringOrResource)? = null,
    val subTitle: ((context: Context) -> StringOrResource)? = null,
    val data: Any? = null,
    val drawSeparatorLineBelowMe: Boolean = entry != Entry.SECTION,
    val onClick: ((item: SettingMenu) -> Unit)? = null,
) {
    /**
     * Every kind except SECTION draws a separator below the row by default; for example, REGULAR
     * gives drawSeparatorLineBelowMe = true.
     */
    enum class Entry {
        SECTION,
        PROFILES,
        BUILD_VERSION,
        LOGOFF,
        REGULAR,
        REGULAR_WITH_SPINNER,
    }
}
