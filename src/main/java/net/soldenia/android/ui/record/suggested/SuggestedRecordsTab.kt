package net.soldenia.android.ui.record.suggested

import androidx.annotation.StringRes
import suggested.SuggestedRecordsBaseFragment
import app.suggested.records.SuggestedEpgSelectionFragment
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.EpgSelection
import net.soldenia.androidmobilf.R
import norverix.SuggestedChannelsFragment
import suggestions.PopularSuggestionsFragment

/**
 * Enum representing the tabs (pages of the viewpager) of [SuggestedRecordsActivity]
 *
 * @param titleTextResId The title text ressource of the tab in the tab layout
 */
enum class SuggestedRecordsTab(@StringRes val titleTextResId: Int) {
    /**
     * The "Popular" tab (first tab)
     */
    POPULAR(R.string.activity_suggested_records_tab_popular) {
        // Each read of this getter builds a new fragment, so callers never get the same instance
        // twice. Entry order sets tab order, because the activity maps the pager position to
        // values()[position].
        override val fragment: SuggestedRecordsBaseFragment<*, *, *>
            get() = PopularSuggestionsFragment()
    },

    /**
     * The "Now" tab (second tab) showing the [EpgSelection.NOW] epg-selection
     */
    NOW(R.string.activity_suggested_records_tab_now) {
        // NOW and TONIGHT share one fragment class. They differ only in the EpgSelection passed to
        // newInstance.
        override val fragment: SuggestedRecordsBaseFragment<*, *, *>
            get() = SuggestedEpgSelectionFragment.newInstance(EpgSelection.NOW)
    },

    /**
     * The "Tonight" tab (third tab) showing the [EpgSelection.TONIGHT] epg-selection
     */
    TONIGHT(R.string.activity_suggested_records_tab_tonight) {
        override val fragment: SuggestedRecordsBaseFragment<*, *, *>
            get() = SuggestedEpgSelectionFragment.newInstance(EpgSelection.TONIGHT)
    },

    /**
     * The "Channels" tab (fourth tab)
     */
    CHANNELS(R.string.activity_suggested_records_tab_channels) {
        override val fragment: SuggestedRecordsBaseFragment<*, *, *>
            get() = SuggestedChannelsFragment()
    };

    /**
     * A new fragment instance to be displayed in this tab/viewpager-page
     */
    abstract val fragment: SuggestedRecordsBaseFragment<*, *, *>
}
