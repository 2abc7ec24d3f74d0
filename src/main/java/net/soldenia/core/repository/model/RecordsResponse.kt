/*
 * Pairs the grouped record lists with a single RecordQuota.
 */
package net.soldenia.core.repository.model

data class RecordsResponse(
    val records: List<RecordsGroup>,
    val quota: RecordQuota
)
