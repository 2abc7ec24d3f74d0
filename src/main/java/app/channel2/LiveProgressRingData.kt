/*
 * Serializable holder of a live progress ring's start and end dates, logo URL, image size and
 * color.
 */
package app.channel2

import app.image.VideoHeight
import java.io.Serializable
import java.util.Date

data class LiveProgressRingData(
    var start: Date? = null,
    var end: Date? = null,
    val logoUrl: String? = null,
    val imageSize: VideoHeight? = null,
    val ringColor: String? = null,
) : Serializable
