/*
 * Binds the subscriptions screen layout: a ConstraintLayout root with a loading ProgressBar, a
 * RecyclerView and a toolbar. Inflating goes through bind, which resolves all three children by ID
 * and fails fast if any is absent. getRoot returns the root, and because the root field is
 * private, callers reach it only through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivitySubscriptionsBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ProgressBar loadingIndicator;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ActivitySubscriptionsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = constraintLayout;
        this.loadingIndicator = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    /**
     * Lookups run in the order subscriptionsLoading, subscriptionsRecyclerView,
     * subscriptionsToolbar, with i tracking the current ID. If, say, the loading indicator is
     * present but the RecyclerView is not, the exception message carries the resource name of
     * subscriptionsRecyclerView.
     */
    public static ActivitySubscriptionsBinding bind(View view) {
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        int i = R.id.subscriptionsLoading;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.subscriptionsLoading);
        if (progressBar != null) {
            i = R.id.subscriptionsRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.subscriptionsRecyclerView);
            if (recyclerView != null) {
                i = R.id.subscriptionsToolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.subscriptionsToolbar);
                if (toolbar != null) {
                    return new ActivitySubscriptionsBinding(constraintLayout, constraintLayout, progressBar, recyclerView, toolbar);
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the numeric ID into its
        // full resource name so the message is readable.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySubscriptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySubscriptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_subscriptions, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
