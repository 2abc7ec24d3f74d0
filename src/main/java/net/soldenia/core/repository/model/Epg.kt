/*
 * Live items grouped under string keys, with optional Long start and end bounds.
 */
package net.soldenia.core.repository.model

data class Epg(
    val start: Long?,
    val end: Long?,
    val entries: Map<String, List<LiveItem>>
)
