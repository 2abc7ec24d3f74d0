package app.settings.menu

import android.content.Context
import text.StringOrResId as StringOrResource

/**
 * Provide for the application item the version information
 */
internal object AppVersionProvider : (Context) -> StringOrResource {
    /**
     * The context is not read; the version is a fixed string.
     */
    override fun invoke(context: Context): StringOrResource {
        return StringOrResource("1.0.43")
    }
}
