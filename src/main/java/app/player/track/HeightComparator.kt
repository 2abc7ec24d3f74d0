/*
 * Orders formats by ascending pixel height, so lower resolutions sort first.
 */
package app.player.track

import com.google.android.exoplayer2.Format

class HeightComparator<T> : Comparator<Format> {
    override fun compare(first: Format, second: Format): Int {
        // Equal heights give zero, so stable sorts keep their relative order.
        return compareValues(first.height, second.height)
    }
}
