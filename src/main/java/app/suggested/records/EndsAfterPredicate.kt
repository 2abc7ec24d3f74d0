/*
 * Accepts a program only when its end is known and strictly greater than minEndMillis.
 */
package app.suggested.records

import net.soldenia.core.model.ProgramData

internal class EndsAfterPredicate(
    private val minEndMillis: Long,
) : (ProgramData) -> Boolean {
    override fun invoke(program: ProgramData): Boolean =
        program.end.let { end -> end != null && end > minEndMillis }
}
