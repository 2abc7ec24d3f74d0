package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import util.ResultKt;

import binding.ViewBinding;

import net.soldenia.androidmobilf.R;

/**
 * Holds the loading bar, list and toolbar of activity_subscriptions. The root ConstraintLayout is
 * required by bind but has no field.
 */
public final class ActivitySubscriptionsBinding implements ViewBinding {
    public final ProgressBar loadingIndicator;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    public ActivitySubscriptionsBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, ProgressBar progressBar, RecyclerView recyclerView, Toolbar toolbar) {
        this.loadingIndicator = progressBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static ActivitySubscriptionsBinding bind(View view) {
        // Root cast first: a wrong root type throws ClassCastException even when every child is
        // present.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // i tracks the id being searched, so the message names the first null lookup. For example,
        // if only the list is absent it names subscriptionsRecyclerView.
        int i = R.ViewIds.subscriptionsLoading;
        ProgressBar progressBar = (ProgressBar) ResultKt.findChildViewById(view, R.ViewIds.subscriptionsLoading);
        if (progressBar != null) {
            i = R.ViewIds.subscriptionsRecyclerView;
            RecyclerView recyclerView = (RecyclerView) ResultKt.findChildViewById(view, R.ViewIds.subscriptionsRecyclerView);
            if (recyclerView != null) {
                i = R.ViewIds.subscriptionsToolbar;
                Toolbar toolbar = (Toolbar) ResultKt.findChildViewById(view, R.ViewIds.subscriptionsToolbar);
                if (toolbar != null) {
                    return new ActivitySubscriptionsBinding(constraintLayout, constraintLayout, progressBar, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySubscriptionsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySubscriptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflated unattached so bind sees the layout root. z then adds it to viewGroup, which
        // must be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.activity_subscriptions, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
