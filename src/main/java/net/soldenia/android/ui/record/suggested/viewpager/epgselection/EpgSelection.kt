package net.soldenia.android.ui.record.suggested.viewpager.epgselection

/**
 * Represent the kind of epg selection in this enum
 */
enum class EpgSelection {
    /**
     * Each value is shown by its own tab in SuggestedRecordsTab.
     */
    NOW,
    TONIGHT
}
