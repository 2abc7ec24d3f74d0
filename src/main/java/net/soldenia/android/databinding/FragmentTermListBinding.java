/*
 * Binds the fragment_term_list layout to seven typed views under a ConstraintLayout root: a
 * RecyclerView, a SwitchCompat, two Buttons, two TextViews and an androidx Toolbar. inflate
 * creates the root without attaching it, adds it to the parent when asked, and hands it to bind.
 * bind requires every one of the seven ids, checks them in a fixed order, and throws a
 * NullPointerException naming the first one that is absent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentTermListBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final RecyclerView termList;
    public final SwitchCompat termListCheckAll;
    public final Button termListContinue;
    public final TextView termListDescription;
    public final Button termListPolicyButton;
    public final TextView termListTitle;
    public final Toolbar termListToolbar;
    /**
     * Assigns each argument unchanged, so the fields are exactly the views bind found.
     */
    public FragmentTermListBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView termList, @NonNull SwitchCompat termListCheckAll,
            @NonNull Button termListContinue, @NonNull TextView termListDescription,
            @NonNull Button termListPolicyButton, @NonNull TextView termListTitle,
            @NonNull Toolbar termListToolbar) {
        this.rootView = rootView;
        this.termList = termList;
        this.termListCheckAll = termListCheckAll;
        this.termListContinue = termListContinue;
        this.termListDescription = termListDescription;
        this.termListPolicyButton = termListPolicyButton;
        this.termListTitle = termListTitle;
        this.termListToolbar = termListToolbar;
    }

    @NonNull
    public static FragmentTermListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the caller is responsible for placing getRoot()
        // into a view hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTermListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the layout root; addView attaches it
        // afterwards and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_term_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTermListBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // Ordering example: if termListContinue and termListToolbar are both missing, the
            // third check breaks first and the message names termListContinue.
            id = R.id.termList;
            RecyclerView termList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (termList == null) {
                break missingId;
            }

            id = R.id.termListCheckAll;
            // SwitchCompat is the AppCompat class, so a platform Switch under this id fails the
            // cast with ClassCastException.
            SwitchCompat termListCheckAll = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
            if (termListCheckAll == null) {
                break missingId;
            }

            id = R.id.termListContinue;
            Button termListContinue = (Button) ViewBindings.findChildViewById(rootView, id);
            if (termListContinue == null) {
                break missingId;
            }

            id = R.id.termListDescription;
            TextView termListDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termListDescription == null) {
                break missingId;
            }

            id = R.id.termListPolicyButton;
            Button termListPolicyButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (termListPolicyButton == null) {
                break missingId;
            }

            id = R.id.termListTitle;
            TextView termListTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (termListTitle == null) {
                break missingId;
            }

            id = R.id.termListToolbar;
            // The cast targets androidx.appcompat.widget.Toolbar, so the layout must declare that
            // class and not android.widget.Toolbar.
            Toolbar termListToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (termListToolbar == null) {
                break missingId;
            }

            // The ConstraintLayout cast happens only once every child lookup has succeeded.
            return new FragmentTermListBinding((ConstraintLayout) rootView, termList, termListCheckAll,
                    termListContinue, termListDescription, termListPolicyButton, termListTitle,
                    termListToolbar);
        }
        // Reached only through a break, with id left at the failed lookup's id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
