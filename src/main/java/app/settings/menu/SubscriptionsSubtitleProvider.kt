/*
 * Returns the fixed subscriptions subtitle resource; the Context parameter is accepted but never
 * read.
 */
package app.settings.menu

import android.content.Context
import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

object SubscriptionsSubtitleProvider : (Context) -> StringOrResource {
    override fun invoke(context: Context): StringOrResource {
        return StringOrResource(R.string.activity_settings_menu_entry_app_settings_subscriptions_subtitle)
    }
}
