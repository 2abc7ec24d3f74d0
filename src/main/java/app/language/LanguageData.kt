/*
 * One language choice, holding any payload, its label builder and a mutable selection flag.
 */
package app.language

import android.content.Context

data class LanguageData(
    val data: Any,
    val asText: (Context) -> String,
    var isSelected: Boolean,
)
