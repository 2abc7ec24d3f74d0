/*
 * Always supplies an empty literal string as menu entry text.
 */
package app.settings.menu

import text.StringOrResId as StringOrResource

internal object EmptyEntryProvider : () -> StringOrResource {
    override fun invoke(): StringOrResource {
        return StringOrResource("")
    }
}
