/*
 * Binds a list of TermCheck items to SwitchCompat rows and shows each check's display text and
 * current value. Toggle events reach the view holder's callback as a position and a checked flag.
 * The adapter then looks up that position in its current list and passes the matching check to
 * onItemChecked. setChecks replaces the list without notifying, so callers must notify the adapter
 * afterwards, as the fragment does. Out-of-range positions are logged instead of thrown.
 */
package app.terms

import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.kotlin.internal.CommonUtils
import app.ui.ViewHelpers
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.TermCheck

/**
 * Adapter which manages a list of boolean checks.
 * @param onItemChecked function called on item click containing the clicked term and the new value.
 */
class TermCheckAdapter(
    private val onItemChecked: (TermCheck, Boolean) -> Unit
) : RecyclerView.Adapter<TermCheckViewHolder>() {

    /**
     * Replaced as a whole by setChecks and empty at first, so getItemCount returns 0 until
     * setChecks is called.
     */
    private var checks = listOf<TermCheck>()

    override fun getItemCount(): Int {
        return checks.size
    }

    override fun onBindViewHolder(holder: TermCheckViewHolder, position: Int) {
        // getOrNull yields null for a position outside the list, for example 3 on a three-item
        // list, which takes the logging branch.
        val term = checks.getOrNull(position)
        if (term != null) {
            holder.toggle.apply {
                text = term.display
                // Setting isChecked in code fires the holder's OnCheckedChangeListener whenever
                // the state actually changes.
                isChecked = term.value
            }
        } else CommonUtils.logIndexOutOfBounds(
            javaClass.simpleName,
            "onBindViewHolder",
            position,
            checks.size
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TermCheckViewHolder {
        return TermCheckViewHolder(
            ViewHelpers.inflateView(
                parent, R.layout.item_term_check
            ) as SwitchCompat
        ) { position, checked ->
            checks.getOrNull(position)?.let {
                // The list is read when the event happens, so the lookup uses the list from the
                // latest setChecks call.
                onItemChecked(it, checked)
            } ?: CommonUtils.logIndexOutOfBounds(
                javaClass.simpleName,
                "onPositionSelected",
                position,
                checks.size
            )
        }
    }

    /**
     * Update list of checks.
     */
    fun setChecks(checks: List<TermCheck>) {
        // No notify call happens here, so the caller must notify the adapter after replacing the
        // list.
        this.checks = checks
    }
}
