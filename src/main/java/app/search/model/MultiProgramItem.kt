/*
 * Immutable data holder for a multi-programme item's display fields, where only title is non-null.
 */
package app.search.model

data class MultiProgramItem(
    val title: String,
    val description: String? = null,
    val genre: String?,
    val headerImageUrl: String?,
    val producers: String? = null,
    val casting: String? = null,
    val parentalRating: Int? = null,
)
