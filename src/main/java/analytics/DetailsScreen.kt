package analytics

/**
 * The screen class reported with the screen_view of detail pages (its simple name).
 */
class DetailsScreen
