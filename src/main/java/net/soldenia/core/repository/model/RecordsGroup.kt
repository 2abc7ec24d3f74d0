/*
 * Groups Record entries under a shared key and a title.
 */
package net.soldenia.core.repository.model

data class RecordsGroup(
    val key: String,
    val title: String,
    val entries: List<Record>
)
