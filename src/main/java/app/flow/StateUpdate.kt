package app.flow

import app.flow.internal.AtomicOp
import app.ui.CommonUtils

/**
 * Ties an AtomicOp to a check that owner's state is still expected.
 */
internal class StateUpdate(op: AtomicOp<*>, val owner: StateFlowImpl, val expected: Any?) : AtomicOp.AtomicDesc(op) {

    // Only lets the operation go ahead while the owner's state is still the expected one
    override fun prepare(affected: AtomicOp<*>): Any? {
        // Compared by identity, so an equal but distinct object counts as changed.
        return if (owner._state === expected) null else CommonUtils.CONDITION_FALSE
    }
}
