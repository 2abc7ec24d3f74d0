/*
 * Shows EpgSelectionSuggestion rows through a ListAdapter, which diffs each new list. Each row
 * gets its channel logo and name and up to two programs. Clicks flow from the view holder through
 * EpgItemClickHandler back into the onProgramClick function given by the owner.
 */
package app.suggested.records

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import search.list.SearchDiffCallback
import app.image.VideoHeight
import app.suggestion.Suggestion
import app.ui.ViewHelpers
import app.ui.ViewHelpers.setTextOrHide
import net.soldenia.android.databinding.SuggestedRecordsEpgItemBinding

internal class SuggestedEpgAdapter(
    val onProgramClick: (Boolean, Boolean, Suggestion.ProgramData) -> Unit
) : ListAdapter<Suggestion.EpgSelectionSuggestion, EpgItemViewHolder>(SearchDiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpgItemViewHolder {
        val binding =
            SuggestedRecordsEpgItemBinding.inflate(LayoutInflater.from(parent.context), parent,
                false)

        // Each holder gets a handler bound to this adapter, so the handler reads the adapter's
        // currentList when a click happens.
        return EpgItemViewHolder(binding, EpgItemClickHandler(this))
    }

    override fun onBindViewHolder(holder: EpgItemViewHolder, position: Int) {
        val epg = getItem(position)

        ViewHelpers.loadLocalizedImage(
            holder.channelLogo,
            epg.channelLogoLightUrl,
            epg.channelLogoDarkUrl,
            VideoHeight.H88
        )
        holder.channelName.setTextOrHide(epg.channelName)

        // Both slots receive the same row-level locked flag.
        holder.bindProgram(holder.firstProgramTitle,
            holder.firstProgramImage,
            holder.firstProgramTime,
            holder.firstProgramLock,
            holder.firstProgramClickCaptor,
            epg.locked,
            epg.firstProgram)
        // The second slot is bound even when secondProgram is null, so that a recycled holder
        // clears its old title, image, lock and time.
        holder.bindProgram(holder.secondProgramTitle,
            holder.secondProgramImage,
            holder.secondProgramTime,
            holder.secondProgramLock,
            holder.secondProgramClickCaptor,
            epg.locked,
            epg.secondProgram)
        // INVISIBLE rather than GONE keeps the second slot's layout space when the row has no
        // second program.
        holder.secondProgramGroup.visibility =
            if (epg.secondProgram == null) View.INVISIBLE else View.VISIBLE
    }
}
