package ui.item

/**
 * QuotaRecord model item
 */
data class QuotaRecordItem(
    val currentUsage: Int,
    val free: Int,
    val limit: Int
) : ItemModel
