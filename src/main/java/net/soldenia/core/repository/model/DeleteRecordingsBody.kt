package net.soldenia.core.repository.model

import fa.p

/**
 * Ids are kept as given; there is no dedup or empty-list check here.
 */
data class DeleteRecordingsBody(
    @field:p(name = "record_ids") val recordingIds: List<String>
)
