package net.soldenia.core.repository.model

import com.squareup.moshi.Json

/**
 * Represents thumbnails information of a stream
 */
data class Thumbnails(
    /** Width of a single thumbnail */
    val width: Int,
    /** height of a single thumbnail */
    val height: Int,
    /** Number of thumbnail rows in a tile */
    @Json(name = "nb_rows") val nbRows: Int,
    /** Number of thumbnail columns in a tile */
    @Json(name = "nb_columns") val nbColumns: Int,
    /** Interval between each thumbnails in seconds */
    @Json(name = "interval") val intervalSeconds: Int,
    /**
     * Pattern url of a tile to fetch
     */
    val pattern: String
) {
    fun getImagePerTile() = nbColumns * nbRows
    /**
     * The 1000L literal makes the product a Long, which prevents Int overflow.
     */
    fun getThumbnailIntervalMillis() = intervalSeconds * 1000L
    /**
     * For example, a 10 s interval on a 5x5 tile gives 25 images, 10000 ms each, so one tile spans
     * 250000 ms.
     */
    fun getTileIntervalMillis() = getThumbnailIntervalMillis() * getImagePerTile()
}
