/*
 * Gives the system wall-clock time in milliseconds; Java sees the getter as currentTimeMillis().
 */
package net.soldenia.core.services.providers

class TimeProvider {
    companion object {
        val currentTimeMillis: Long
            @JvmName("currentTimeMillis") get() = System.currentTimeMillis()

        fun getCurrentTimeMillis(): Long = currentTimeMillis
    }
}
