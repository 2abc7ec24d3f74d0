/*
 * A FlowCollector whose emit accepts any value and discards it.
 */
package app.flow.noop

import kotlinx.coroutines.flow.FlowCollector

internal object EmptyCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {}
}
