/*
 * Walks an array front to back.
 */
package app.kotlin.jvm

import java.util.NoSuchElementException

internal class ArrayIterator<T>(
    private val array: Array<T>
) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (e: ArrayIndexOutOfBoundsException) {
            // Undoes the failed increment so index stays at the array size, keeping hasNext false
            // and later calls failing the same way.
            index--
            throw NoSuchElementException(e.message)
        }
    }
}
