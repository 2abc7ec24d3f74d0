/*
 * Binds the live_footer layout, a ConstraintLayout that must contain a see-all-channels Button.
 * inflate creates the footer and calls bind, which checks for that single child before building
 * the binding. getRoot returns the footer root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class LiveFooterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public LiveFooterBinding(ConstraintLayout rootView, Button liveFooterSeeAllChannels) {
        this.rootView = rootView;
    }

    public static LiveFooterBinding bind(View rootView) {
        // With only one required child, the id constant is used directly rather than tracked in a
        // variable; the lookup returns null if no such view is found beneath the root.
        Button liveFooterSeeAllChannels = (Button) ViewBindings.findChildViewById(rootView, R.id.liveFooterSeeAllChannels);
        if (liveFooterSeeAllChannels == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.liveFooterSeeAllChannels)));
        }
        // The root is cast to ConstraintLayout only after the button is found, so a missing button
        // is reported before a wrong root type.
        return new LiveFooterBinding((ConstraintLayout) rootView, liveFooterSeeAllChannels);
    }

    public static LiveFooterBinding inflate(LayoutInflater inflater) {
        return LiveFooterBinding.inflate(inflater, null, false);
    }

    public static LiveFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent's layout params but left detached unless attachToParent asks for
        // the add below.
        View root = inflater.inflate(R.layout.live_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LiveFooterBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
