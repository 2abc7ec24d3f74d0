/*
 * Inflates or wraps the channel list screen's layout and checks that its error view, loading bar,
 * fast scroller, list and toolbar are present, exposing only the root ConstraintLayout. bind walks
 * the children in that order and keeps the id of the lookup in progress, so a missing child
 * produces a NullPointerException naming that id. inflate creates the tree unattached and attaches
 * it to the parent only on request.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.android.ui.views.fastscroll.RecyclerViewFastScroller;
import net.soldenia.androidmobilf.R;

public final class ActivityChannelBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Only rootView is stored, so callers reach the children through getRoot.
     */
    public ActivityChannelBinding(ConstraintLayout rootView, LoadErrorView channelLoadError, ContentLoadingProgressBar channelLoading, ConstraintLayout view, RecyclerViewFastScroller channelsFastScroller, RecyclerView channelsRecyclerView, Toolbar channelsToolbar) {
        this.rootView = rootView;
    }

    public static ActivityChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // A non-null parent is needed when attachToParent is true; passing it with attach set to
        // false lets the inflater derive layout params without attaching.
        View root = inflater.inflate(R.layout.activity_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChannelBinding bind(View rootView) {
        int id = R.id.channelLoadError;
        LoadErrorView loadErrorView = (LoadErrorView) ViewBindings.findChildViewById(rootView, R.id.channelLoadError);
        if (loadErrorView != null) {
            id = R.id.channelLoading;
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, R.id.channelLoading);
            if (contentLoadingProgressBar != null) {
                // The root cast happens only once the first two children are found, so a root that
                // is not a ConstraintLayout throws ClassCastException at this point; the same
                // reference is then passed as both the root and the view argument.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R.id.channelsFastScroller;
                RecyclerViewFastScroller recyclerViewFastScroller = (RecyclerViewFastScroller) ViewBindings.findChildViewById(rootView, R.id.channelsFastScroller);
                if (recyclerViewFastScroller != null) {
                    id = R.id.channelsRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.channelsRecyclerView);
                    if (recyclerView != null) {
                        id = R.id.channelsToolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.channelsToolbar);
                        if (toolbar != null) {
                            return new ActivityChannelBinding(constraintLayout, loadErrorView, contentLoadingProgressBar, constraintLayout, recyclerViewFastScroller, recyclerView, toolbar);
                        }
                    }
                }
            }
        }
        // getResourceName gives the full resource name, e.g. one ending in id/channelsToolbar when
        // the toolbar is the only child missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
