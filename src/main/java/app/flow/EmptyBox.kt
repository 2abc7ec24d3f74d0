/*
 * Wraps one value, which may be null; toString renders it as Empty[value].
 */
package app.flow

internal class EmptyBox(@JvmField val value: Any?) {
    override fun toString(): String = "Empty[$value]"
}
