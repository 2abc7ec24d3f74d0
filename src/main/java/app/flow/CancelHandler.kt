/*
 * Callback that ignores its Throwable and releases the stored value on its emitter.
 */
package app.flow

internal class CancelHandler(val emitter: StateFlowImpl, val value: Any?) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        emitter.release(value)
    }
}
