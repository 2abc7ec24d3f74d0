/*
 * Immutable description of a player error: tag, fatality, code, message resource, diagnostic
 * button flag.
 */
package net.soldenia.core.services.player

data class PlayerError(
    val tag: String,
    val isFatal: Boolean,
    val code: Int,
    val messageResId: Int,
    val showDiagnosticButton: Boolean,
)
