/*
 * Lists the recording categories, pairing each with its ProgramType filter, tab title and
 * empty-list text.
 */
package net.soldenia.android.ui.main.home.record

import androidx.annotation.StringRes
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.ProgramType

/** Possible category to show recordings */
enum class LibraryFragmentOrder(
    val programType: ProgramType,
    @StringRes val titleResId: Int,
    @StringRes val noRecordingTextResId: Int
) {
    /**
     * Declaration order is the tab order: HomeRecordFragment titles tab n with values()[n], so ALL
     * is tab 0.
     */
    ALL(ProgramType.ALL, R.string.all, R.string.text_no_record_empty_view_all),
    BROADCAST(ProgramType.EMISSION, R.string.record_menu_broadcasts, R.string.text_no_record_empty_view_shows),
    MOVIES(ProgramType.MOVIE, R.string.record_menu_movies, R.string.text_no_record_empty_view_movies),
    SERIES(ProgramType.SERIES, R.string.record_menu_series, R.string.text_no_record_empty_view_series),
}
