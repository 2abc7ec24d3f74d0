package search.list

import androidx.recyclerview.widget.DiffUtil

import app.search.model.ProgramItem

import app.suggestion.Suggestion

import search.SearchResultItem

/**
 * Compares items according to [type]: 0 for search results, 1 for programs, any other value for suggestions
 */
class SearchDiffCallback<T : Any>(val type: Int) : DiffUtil.ItemCallback<T>() {
    /**
     * Content uses full equals(), so contents match only if every compared field matches. An item
     * not of the class chosen by type throws ClassCastException.
     */
    override fun areContentsTheSame(oldItem: T, newItem: T) = when (type) {
        0 -> oldItem as SearchResultItem == newItem as SearchResultItem
        1 -> oldItem as ProgramItem == newItem as ProgramItem
        else -> oldItem as Suggestion == newItem as Suggestion
    }

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean {
        return when (type) {
            0 -> {
                // Cast as search result items
                val oldResult = oldItem as SearchResultItem
                val newResult = newItem as SearchResultItem
                // Only dataQueryId and contentType are compared, so a change to title or image
                // alone keeps the same item.
                oldResult.dataQueryId == newResult.dataQueryId
                        && oldResult.contentType == newResult.contentType
            }

            1 -> {
                // Check ids and class type
                val oldResult = oldItem as ProgramItem
                val newResult = newItem as ProgramItem
                // The runtime class check keeps two different ProgramItem subclasses that share an
                // id from counting as the same item.
                oldResult.id == newResult.id
                        && oldResult.javaClass == newResult.javaClass
            }

            else -> {
                // Check channel ids
                val oldResult = oldItem as Suggestion
                val newResult = newItem as Suggestion
                oldResult.channelId == newResult.channelId
            }
        }
    }

}
