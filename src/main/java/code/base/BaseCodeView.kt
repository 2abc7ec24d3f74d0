/*
 * Callbacks a code screen receives for a wrong code or an active ban.
 */
package code.base

interface BaseCodeView {
    fun onBadCode(attemptsLeft: Int)
    fun onBan(waitTimeMs: Long)
}
