/*
 * Binds the term settings layout: a FrameLayout root holding a fragment container and a loading
 * ProgressBar. bind requires both children to exist, but only the root and the progress bar are
 * stored.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityTermSettingsBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ProgressBar termSettingsLoading;
    public ActivityTermSettingsBinding(FrameLayout frameLayout, FragmentContainerView fragmentContainerView, ProgressBar progressBar) {
        this.rootView = frameLayout;
        this.termSettingsLoading = progressBar;
    }

    /**
     * termSettingsHostFragment is checked first and termSettingsLoading second. i follows along so
     * the exception names whichever is absent first, and the root is cast to FrameLayout only
     * after both are found.
     */
    public static ActivityTermSettingsBinding bind(View view) {
        int i = R.id.termSettingsHostFragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, R.id.termSettingsHostFragment);
        if (fragmentContainerView != null) {
            i = R.id.termSettingsLoading;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.termSettingsLoading);
            if (progressBar != null) {
                return new ActivityTermSettingsBinding((FrameLayout) view, fragmentContainerView, progressBar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityTermSettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityTermSettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The view is added to viewGroup after inflation only when z is true. bind receives the
        // inflated root either way.
        View inflate = layoutInflater.inflate(R.layout.activity_term_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
