/*
 * Optional Int start and end bounds with one flat list of live items.
 */
package net.soldenia.core.repository.model

data class EpgPopular(
    val start: Int?,
    val end: Int?,
    val entries: List<LiveItem>
)
