package ui.item

/**
 * Display a category with its contents arranged horizontally
 * @param title Category title
 * @param contents Contents list to display
 */
data class CategoryHorizontalItem(
    val title: String,
    val contents: List<ContentItem>
)
