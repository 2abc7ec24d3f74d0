/*
 * Returns the string resource used as the title of the purchase code settings entry.
 */
package app.settings.menu

import net.soldenia.androidmobilf.R
import text.StringOrResId as StringOrResource

object PurchaseCodeTitleProvider : () -> StringOrResource {
    override fun invoke(): StringOrResource {
        return StringOrResource(R.string.activity_settings_menu_entry_app_settings_purchase_code_title)
    }
}
