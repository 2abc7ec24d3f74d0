/*
 * Draws every value from the calling thread's ThreadLocalRandom, fetched anew on each access.
 */
package util.random

import random.AbstractRandom
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * Implementation using the thread local random.
 */
class ThreadLocalRandomProvider : AbstractRandom() {
    override val random: Random get() = ThreadLocalRandom.current()

    /**
     * bound is inclusive and limit exclusive; bound must be less than limit.
     */
    override fun nextLongBetween(bound: Long, limit: Long): Long = ThreadLocalRandom.current().nextLong(bound, limit)
}
