/*
 * Compares an emission context with the collector's collectContext, shaped as a
 * CoroutineContext.fold operation that counts matching elements. Non-Job elements must be the
 * identical instance; the Job is walked up through ScopeCoroutine parents and must reach the
 * collecting job, or an error is thrown.
 */
package app.flow.noop

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.ScopeCoroutine

internal class SafeCollector(val collector: CheckedCollector<*>) :
    (Int, CoroutineContext.Element) -> Int {

    override fun invoke(acc: Int, it: CoroutineContext.Element): Int {
        val key = it.key
        val collectElement = collector.collectContext.get(key)

        // Nothing special for the rest of elements
        if (key !== Job) {
            // A mismatch yields Int.MIN_VALUE, which keeps the fold total negative rather than a
            // valid count.
            return if (it !== collectElement) Int.MIN_VALUE else acc + 1
        }

        // Check that job-element invariant is held
        var subCollector = it as Job?
        var collectJob = collectElement as Job?
        while (true) {
            if (subCollector === collectJob || subCollector == null || subCollector !is ScopeCoroutine<*>) {
                break
            } else {
                // Climbs from a scope coroutine to its parent job until the walk reaches the
                // collecting job, null or a non-scope job.
                subCollector = (subCollector as ScopeCoroutine<*>).parentHandle?.parent
            }
        }

        if (subCollector !== collectJob) {
            error(
                "Flow invariant is violated:\n" +
                        "\t\tEmission from another coroutine is detected.\n" +
                        "\t\tChild of $subCollector, expected child of $collectJob.\n" +
                        "\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n" +
                        "\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
            )
        }
        return if (collectJob == null) acc else acc + 1
    }
}
