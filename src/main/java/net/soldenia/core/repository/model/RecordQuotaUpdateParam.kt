/*
 * Request body that carries only a new quota limit.
 */
package net.soldenia.core.repository.model

data class RecordQuotaUpdateParam(
    val limit: Int
)
