/*
 * Shows a Term taken from the fragment arguments: its name in the toolbar, its description, a
 * policy button, its list of checks, an optional check-all switch and a continue button. getTerm
 * reads the term again on each call. When a check is toggled, the adapter callback writes the new
 * value into the matching check and recomputes the continue button and check-all states from
 * getTerm(). The check-all switch always gets its state before its listener, so syncing never
 * dispatches a user action.
 */
package app.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.channel.ClickDispatcher
import app.player.languages.CheckedChangeDispatcher
import app.ui.login.ScreenClickListener
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import net.soldenia.android.databinding.FragmentTermListBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import net.soldenia.androidmobilf.R
import net.soldenia.core.repository.model.Term
import ui.listener.ClickListener

/**
 * Fragment which display a Term, its long description and its checks and allow the user to validate it.
 */
class TermListFragment : Fragment() {
    /**
     * Bound to the fragment's view, so it can only be used while that view exists; both
     * onViewCreated and the adapter callback use it.
     */
    private val binding: FragmentTermListBinding by viewBinding()

    /**
     * Assigned in onCreate, and reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: FirebaseAnalytics
    /**
     * Checks are matched by key, not by object identity, so a check with the same key in getTerm()
     * is the one updated.
     */
    val termAdapter = TermCheckAdapter { term, checked ->
        // update the value of the matching check in the current term
        getTerm()?.checks?.find { it.key == term.key }?.value = checked

        // update the button state
        binding.termListContinue.isEnabled = getTerm()?.isComplete() == true

        // update the check all button state without performing onclick listener
        getTerm()?.let { t ->
            val newValue = t.isAllChecked()
            val currentValue = binding.termListCheckAll.isChecked
            // The switch is touched only when its state differs, which avoids a needless detach
            // and reattach of the listener.
            if (newValue != currentValue) {
                binding.termListCheckAll.apply {
                    // Removing the listener first keeps the sync from dispatching a check-all
                    // action; for example, checking the last unchecked item flips the switch to
                    // true without firing it.
                    setOnCheckedChangeListener(null)
                    isChecked = newValue
                    setOnCheckedChangeListener(checkChangeListener)
                }
            }
        }
    }

    /**
     * Declared after termAdapter but read only inside the callback when an event happens, by which
     * time it is initialized.
     */
    private val checkChangeListener: CompoundButton.OnCheckedChangeListener =
        CheckedChangeDispatcher(this, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = Firebase.analytics
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_term_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // init toolbar
        binding.termListToolbar.apply {
            title = getTerm()?.name
            setNavigationOnClickListener(ClickDispatcher(this@TermListFragment, 15))
        }

        // init term description
        binding.termListDescription.apply {
            text = getTerm()?.description
        }

        // init description button
        binding.termListPolicyButton.apply {
            setOnClickListener(ScreenClickListener(this@TermListFragment, 14))
        }

        // init continue button value and click action
        binding.termListContinue.apply {
            // When IN_TERMS_LOOP_ARG is true the label is continue_label; when it is false or
            // missing the label is confirm.
            text = getString(
                if (arguments?.getBoolean(IN_TERMS_LOOP_ARG) == true)
                    R.string.continue_label
                else
                    R.string.confirm
            )
            // Comparing with == true disables the button both when there is no term and when the
            // term is incomplete.
            isEnabled = getTerm()?.isComplete() == true
            setOnClickListener(ClickListener(this@TermListFragment, 15))
        }

        // init checks list
        binding.termList.apply {
            adapter = termAdapter
        }

        // fill checks list and... check them
        getTerm()?.checks?.let {
            // Runs only when the term and its checks are non-null.
            termAdapter.setChecks(it)
            // Needed because setChecks does not notify, so without this call the list would stay
            // empty.
            termAdapter.notifyDataSetChanged()
        }

        // initialize select all button
        if (getTerm()?.displayAllBtn == true) {
            // The state is set before the listener is attached, so this first assignment
            // dispatches nothing.
            binding.termListCheckAll.isChecked = getTerm()?.isAllChecked() == true
            binding.termListCheckAll.setOnCheckedChangeListener(checkChangeListener)
            binding.termListCheckAll.visibility = View.VISIBLE
            binding.termListTitle.visibility = View.VISIBLE
        } else {
            // GONE hides the switch and the title without keeping their space.
            binding.termListCheckAll.visibility = View.GONE
            binding.termListTitle.visibility = View.GONE
        }
    }

    /**
     * Returns null when the fragment has no arguments or no term stored under TERM_ARG.
     */
    fun getTerm(): Term? = arguments?.getParcelable(TERM_ARG)

    companion object {
        private const val TERM_ARG = "TERM_ARG"
        private const val IN_TERMS_LOOP_ARG = "IN_TERMS_LOOP_ARG"

        /**
         * Create a new instance of the fragment with the given term as argument.
         */
        fun newInstance(term: Term, inTermsLoop: Boolean): TermListFragment {
            val fragment = TermListFragment()
            // Stores the Parcelable term and the loop flag under the keys that getTerm and
            // onViewCreated read.
            fragment.arguments = bundleOf(
                TERM_ARG to term,
                IN_TERMS_LOOP_ARG to inTermsLoop
            )
            return fragment
        }
    }
}
