package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import g8.w0_2;

import j1.a_2;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.android.ui.views.fastscroll.RecyclerViewFastScroller;
import net.soldenia.androidmobilf.R;

/**
 * Binding for the channel list layout. Five child views are required, and none is kept after
 * construction.
 */
public final class ActivityChannelBinding implements a_2 {
    public ActivityChannelBinding(ConstraintLayout rootView, LoadErrorView channelLoadError, ContentLoadingProgressBar channelLoading, ConstraintLayout view, RecyclerViewFastScroller channelsFastScroller, RecyclerView channelsRecyclerView, Toolbar channelsToolbar) {
    }

    /**
     * With no parent, the root comes back detached and without layout params from a container.
     */
    public static ActivityChannelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing true for attachToParent needs a non-null parent. Inflating unattached and adding
     * afterward still lets the parent shape the layout params.
     */
    public static ActivityChannelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_channel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityChannelBinding bind(View rootView) {
        // id tracks the lookup underway, so a failed lookup reports the first absent view by
        // resource name.
        int id = R.id.channelLoadError;
        LoadErrorView loadErrorView = (LoadErrorView) w0_2.i(rootView, R.id.channelLoadError);
        if (loadErrorView != null) {
            id = R.id.channelLoading;
            ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) w0_2.i(rootView, R.id.channelLoading);
            if (contentLoadingProgressBar != null) {
                // This cast runs after the first two lookups, so a root of another type only fails
                // once those views are found.
                ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                id = R.id.channelsFastScroller;
                RecyclerViewFastScroller recyclerViewFastScroller = (RecyclerViewFastScroller) w0_2.i(rootView, R.id.channelsFastScroller);
                if (recyclerViewFastScroller != null) {
                    id = R.id.channelsRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) w0_2.i(rootView, R.id.channelsRecyclerView);
                    if (recyclerView != null) {
                        id = R.id.channelsToolbar;
                        Toolbar toolbar = (Toolbar) w0_2.i(rootView, R.id.channelsToolbar);
                        if (toolbar != null) {
                            return new ActivityChannelBinding(constraintLayout, loadErrorView, contentLoadingProgressBar, constraintLayout, recyclerViewFastScroller, recyclerView, toolbar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
