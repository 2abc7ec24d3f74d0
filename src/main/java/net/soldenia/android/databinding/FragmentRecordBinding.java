/*
 * Inflates fragment_record, a FrameLayout holding an included empty-state layout, an error view, a
 * loading bar and a recycler, and exposes them as public fields. bind walks the four ids with
 * nested checks. It remembers the last id tried, so one throw at the end can name the missing
 * view.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;

public final class FragmentRecordBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * A nested binding for the empty-state child rather than the view itself; it is built by
     * EmptyRecordLayoutBinding.bind from the found child.
     */
    public final EmptyRecordLayoutBinding emptyView;
    public final LoadErrorView loadErrorView;
    public final ContentLoadingProgressBar loadingView;
    public final RecyclerView recordRecyclerView;

    public FragmentRecordBinding(FrameLayout frameLayout, EmptyRecordLayoutBinding emptyRecordLayoutBinding, LoadErrorView loadErrorView, ContentLoadingProgressBar contentLoadingProgressBar, RecyclerView recyclerView) {
        this.rootView = frameLayout;
        this.emptyView = emptyRecordLayoutBinding;
        this.loadErrorView = loadErrorView;
        this.loadingView = contentLoadingProgressBar;
        this.recordRecyclerView = recyclerView;
    }

    public static FragmentRecordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * root must be non-null when attachToRoot is true, because addView is called on it directly.
     */
    public static FragmentRecordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_record, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentRecordBinding bind(View view) {
        // If recordEmptyView is not found, id keeps this value and the final throw names it.
        int id = net.soldenia.androidmobilf.R.id.recordEmptyView;
        View findViewById = ViewBindings.findChildViewById(view, id);
        if (findViewById != null) {
            // The nested bind runs before the other three lookups, so any failure it raises comes
            // ahead of the checks for the error view, loading bar and recycler.
            EmptyRecordLayoutBinding bind = EmptyRecordLayoutBinding.bind(findViewById);
            int id2 = net.soldenia.androidmobilf.R.id.recordLoadErrorView;
            LoadErrorView loadErrorView = (LoadErrorView) ViewBindings.findChildViewById(view, id2);
            if (loadErrorView != null) {
                int id3 = net.soldenia.androidmobilf.R.id.recordLoadingView;
                ContentLoadingProgressBar contentLoadingProgressBar = (ContentLoadingProgressBar) ViewBindings.findChildViewById(view, id3);
                if (contentLoadingProgressBar != null) {
                    int id4 = net.soldenia.androidmobilf.R.id.recordRecyclerView;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id4);
                    if (recyclerView != null) {
                        return new FragmentRecordBinding((FrameLayout) view, bind, loadErrorView, contentLoadingProgressBar, recyclerView);
                    }
                    id = id4;
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Single exit for every gap. For example, a missing loading bar leaves id as id3, and the
        // message names recordLoadingView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
