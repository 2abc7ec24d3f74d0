/*
 * Forwards RandomSource draws to a subclass-supplied java.util.Random.
 */
package random

import java.util.Random

public abstract class AbstractRandom : RandomSource() {

    override fun nextBits(bitCount: Int): Int {
        // Keeps the top bitCount bits; the mask forces 0 when bitCount is 0.
        return (getRandom().nextInt() ushr (32 - bitCount)) and (-bitCount shr 31)
    }

    override fun nextInt(): Int = getRandom().nextInt()
    override fun nextLong(): Long = getRandom().nextLong()

    public abstract fun getRandom(): Random
}
