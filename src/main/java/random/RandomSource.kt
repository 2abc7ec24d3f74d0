/*
 * Defines random draws built on nextBits, nextInt and nextLong, which subclasses supply. The
 * bounded nextLong turns them into a value in [from, until), and the Default companion forwards
 * every call to a platform-chosen source fixed at initialization.
 */
package random

import platform.Platform
import java.io.Serializable

public abstract class RandomSource internal constructor() {
    public abstract fun nextBits(bitCount: Int): Int

    public abstract fun nextInt(): Int

    public abstract fun nextLong(): Long

    public open fun nextLong(from: Long, until: Long): Long {
        require(until > from) { "Random range is empty: [$from, $until)." }
        val n = until - from
        if (n > 0) {
            // A power of two is drawn as exact bits: for n = 8, nLow = 8 has 28 leading zeros, so
            // 3 bits give 0..7.
            val r = if (n and -n == n) {
                val nLow = n.toInt()
                val nHigh = (n ushr 32).toInt()
                if (nLow != 0) {
                    val bits = nextBits(31 - nLow.countLeadingZeroBits())
                    bits.toLong() and 0xFFFFFFFFL
                } else if (nHigh != 1) {
                    val bits = nextBits(31 - nHigh.countLeadingZeroBits())
                    (bits.toLong() shl 32) + (nextInt().toLong() and 0xFFFFFFFFL)
                } else {
                    nextInt().toLong() and 0xFFFFFFFFL
                }
            } else {
                var r: Long
                do {
                    val bits = nextLong() ushr 1
                    r = bits % n
                } while (bits - r + (n - 1) < 0)
                r
            }
            return from + r
        } else {
            // range wider than Long can hold: draw until a value falls inside it
            while (true) {
                val rnd = nextLong()
                if (from <= rnd && rnd < until) return rnd
            }
        }
    }

    /**
     * Default random source. The sequence of values produced by this source is platform-dependent.
     */
    public companion object Default : RandomSource(), Serializable {
        private val impl: RandomSource = Platform.current.defaultRandom()

        override fun nextBits(bitCount: Int): Int = impl.nextBits(bitCount)
        override fun nextInt(): Int = impl.nextInt()
        override fun nextLong(): Long = impl.nextLong()
        override fun nextLong(from: Long, until: Long): Long = impl.nextLong(from, until)
    }
}
