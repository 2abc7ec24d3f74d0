/*
 * Shared error logger, under the "GAEvent" tag, for mismatches found when new values are checked
 * against an event.
 */
@file:JvmName("GAEventKt")

package net.soldenia.core.services.player.googleanalytics

import android.util.Log

fun logInconsistency(property: String, previousValue: Any?, newValue: Any?) {
    Log.e(
        "GAEvent",
        "[logInconsistency] $property was <$previousValue> but actual is <$newValue>."
    )
}
