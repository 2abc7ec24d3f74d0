package app.settings.menu

import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

/**
 * Provide for the log off item the title
 */
internal object LogOffTitleProvider : () -> StringOrResource {
    /**
     * Always returns the same resource id and reads no state.
     */
    override fun invoke(): StringOrResource {
        return StringOrResource(R.string.log_off)
    }
}
