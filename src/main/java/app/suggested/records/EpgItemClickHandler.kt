/*
 * Turns a clicked row position and slot flag into a call to the adapter's onProgramClick. It reads
 * the row from the adapter's currentList at click time and passes that row's locked and
 * npvrAllowed flags together with the chosen program.
 */
package app.suggested.records

import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick.FIRST_PROGRAM_CLICK
import net.soldenia.android.ui.record.suggested.viewpager.epgselection.FirstOrSecondProgramClick.SECOND_PROGRAM_CLICK

internal class EpgItemClickHandler(private val _adapter: SuggestedEpgAdapter) :
    (Int, FirstOrSecondProgramClick) -> Unit {

    override fun invoke(position: Int, programClick: FirstOrSecondProgramClick) {
        // The position comes from bindingAdapterPosition, which the holder has already checked
        // against DEFAULT_INDEX.
        val epg = _adapter.currentList[position]
        when (programClick) {
            FIRST_PROGRAM_CLICK -> _adapter.onProgramClick(
                epg.locked,
                epg.npvrAllowed,
                epg.firstProgram
            )
            // A row without a second program makes no call, so a second-slot click on such a row
            // is dropped.
            SECOND_PROGRAM_CLICK -> epg.secondProgram?.let { secondProgram ->
                _adapter.onProgramClick(epg.locked, epg.npvrAllowed, secondProgram)
            }
        }
    }
}
