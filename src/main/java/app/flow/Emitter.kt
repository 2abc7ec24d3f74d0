/*
 * Declares a release operation and a suspending await, each taking a value.
 */
package app.flow

internal interface Emitter {
    fun release(value: Any?)
    suspend fun await(value: Any?)
}
