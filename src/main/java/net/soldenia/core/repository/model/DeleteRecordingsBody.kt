/*
 * Moshi serializes this request body with the recording ids under the record_ids key.
 */
package net.soldenia.core.repository.model

import com.squareup.moshi.Json

data class DeleteRecordingsBody(
    @Json(name = "record_ids") val recordingIds: List<String>
)
