/*
 * No-op function object, the default for optional click callbacks.
 */
package app.profile.data

object EmptyUnitAction : () -> Unit {
    override fun invoke() {
    }
}
