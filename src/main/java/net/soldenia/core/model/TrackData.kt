/*
 * Pairs an ExoPlayer track Format with a string and selected flag.
 */
package net.soldenia.core.model

import com.google.android.exoplayer2.Format

data class TrackData(
    val format: Format,
    val text: String,
    val selected: Boolean
)
