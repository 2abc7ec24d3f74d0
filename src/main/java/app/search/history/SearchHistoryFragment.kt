/*
 * Shows a list of past search strings inside a parent SearchFragment and sends each user action
 * back to that parent. The adapter binds one string per row. Tapping a row hands its string to the
 * parent's showQuery and closes the history, a row's delete view asks the parent's presenter to
 * drop that entry, and the delete button asks the presenter to clear everything. Every action goes
 * through the parent lookup, so nothing happens when this fragment has no SearchFragment parent.
 */
package app.search.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.android.databinding.FragmentHomeSearchHistoryBinding
import net.soldenia.android.databinding.SearchHistoryItemBinding
import net.soldenia.android.ui.main.home.search.SearchFragment
import net.soldenia.androidmobilf.R

/**
 * The previous searches, shown under the search field of its parent SearchFragment: a tap puts
 * the entry back in the field, its cross deletes it, the delete button clears the whole history.
 */
class SearchHistoryFragment : Fragment(R.layout.fragment_home_search_history) {
    private val binding: FragmentHomeSearchHistoryBinding by viewBinding()

    /**
     * Looked up on each use and never cached, so it is null while the fragment is detached or has
     * another parent, and the click handlers then do nothing.
     */
    private val searchFragment: SearchFragment? get() = parentFragment as? SearchFragment

    val adapter = object : ListAdapter<String, HistoryViewHolder>(HistoryDiff) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HistoryViewHolder(
            SearchHistoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: HistoryViewHolder, position: Int) {
            // Listeners are set again on every bind, so a recycled row always acts on the entry it
            // now shows.
            val entry = getItem(position)
            holder.binding.title.text = entry
            holder.binding.root.setOnClickListener {
                searchFragment?.run {
                    showQuery(entry)
                    toggleHistory(false)
                }
            }
            holder.binding.deleteEntry.setOnClickListener {
                searchFragment?.createPresenter()?.deleteSearchHistoryItem(entry)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.searchHistory.adapter = adapter
        binding.deleteButton.setOnClickListener {
            searchFragment?.run {
                createPresenter().clearSearchHistory()
                toggleHistory(false)
            }
        }
    }

    class HistoryViewHolder(val binding: SearchHistoryItemBinding) : RecyclerView.ViewHolder(binding.root)

    private object HistoryDiff : DiffUtil.ItemCallback<String>() {
        /**
         * A string is its own identity, so both checks are one equality test, and two equal
         * entries count as the same item when lists are diffed.
         */
        override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem

        override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
    }
}
