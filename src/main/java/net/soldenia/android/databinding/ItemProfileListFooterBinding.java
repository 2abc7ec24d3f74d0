/*
 * Binds the item_profile_list_footer layout, a ConstraintLayout whose add avatar is exposed as a
 * public field. inflate builds the layout and passes the root to bind. bind requires both the add
 * avatar and the footerProfileAddText view to be present, in that order, before it constructs the
 * binding.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ItemProfileListFooterBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AvatarImageView add;

    public ItemProfileListFooterBinding(ConstraintLayout rootView, AvatarImageView add, TextView footerProfileAddText) {
        this.rootView = rootView;
        this.add = add;
    }

    /**
     * The order is add, then footerProfileAddText; id tracks the current lookup, so a layout
     * lacking only the text view throws with footerProfileAddText's resource name.
     */
    public static ItemProfileListFooterBinding bind(View rootView) {
        int id = R.id.add;
        AvatarImageView add = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
        if (add != null) {
            id = R.id.footerProfileAddText;
            TextView footerProfileAddText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (footerProfileAddText != null) {
                // The ConstraintLayout cast happens only here, after both children are confirmed,
                // so a wrong root type surfaces as ClassCastException only when no child is
                // missing.
                return new ItemProfileListFooterBinding((ConstraintLayout) rootView, add, footerProfileAddText);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemProfileListFooterBinding inflate(LayoutInflater inflater) {
        return ItemProfileListFooterBinding.inflate(inflater, null, false);
    }

    public static ItemProfileListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with parent's params and not attached; attachToParent true adds
        // it explicitly and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_profile_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemProfileListFooterBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
