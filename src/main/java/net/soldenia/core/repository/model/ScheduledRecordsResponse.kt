/*
 * Wraps the list of scheduled records read from the JSON records key.
 */
package net.soldenia.core.repository.model

data class ScheduledRecordsResponse(val records: List<ScheduledRecord>)
