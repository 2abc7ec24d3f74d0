/*
 * A single checked-change listener serves two screens, with the action code fixed at construction
 * choosing one of them. Action 0 sends the checked button's tag to a LanguagesSelectionFragment's
 * presenter as the subtitle language. Any other action gives every check of a TermListFragment's
 * current term the new state and redraws that fragment's check list. The target is stored untyped
 * and cast on each call, so the fragment passed in must match the action, or the call throws
 * ClassCastException.
 */
package app.player.languages;

import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import app.kotlin.internal.CommonUtils;
import app.terms.TermCheckAdapter;
import app.terms.TermListFragment;

import net.soldenia.core.repository.model.Term;
import net.soldenia.core.repository.model.TermCheck;

public final class CheckedChangeDispatcher implements CompoundButton.OnCheckedChangeListener {
    // Selects which of the check behaviours below runs
    public final int action;
    public final Object target;

    public CheckedChangeDispatcher(Fragment fragment, int i) {
        this.action = i;
        this.target = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.action) {
            case 0:
                LanguagesSelectionFragment fragment = (LanguagesSelectionFragment) this.target;
                CommonUtils.checkParameterNotNull(fragment, "this$0");
                // Only a check, not an uncheck, changes the subtitle; a null button or tag is
                // passed on as "null".
                if (z) {
                    fragment.presenter.setSubtitleLanguage(String.valueOf(compoundButton == null ? null : compoundButton.getTag()));
                    return;
                }
                return;
            default:
                TermListFragment termFragment = (TermListFragment) this.target;
                CommonUtils.checkParameterNotNull(termFragment, "this$0");
                Term term = termFragment.getTerm();
                // A missing term or check list leaves everything unchanged; an empty list still
                // reaches the adapter and triggers a redraw.
                if (term != null) {
                    List<TermCheck> checks = term.getChecks();
                    if (checks != null) {
                        Iterator<TermCheck> it = checks.iterator();
                        while (it.hasNext()) {
                            // Every check takes the toggle's state, e.g. switching it on marks all
                            // three checks of a three-check term as set.
                            it.next().setValue(z);
                        }
                        TermCheckAdapter termCheckAdapter = termFragment.getTermAdapter();
                        Objects.requireNonNull(termCheckAdapter);
                        // The adapter gets the same list it was just updated from, then
                        // notifyDataSetChanged rebinds all rows so they show the new values.
                        termCheckAdapter.setChecks(checks);
                        termCheckAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
