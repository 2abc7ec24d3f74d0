/*
 * Binds the fragment_suggested_records_base_layout layout, whose root must be a FrameLayout, to a
 * RecyclerView, a ContentLoadingProgressBar and a LoadErrorView. inflate loads the root without
 * attaching it, optionally adds it to the parent, and passes it to bind, which requires all three
 * ids and throws on the first one missing.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;

public final class FragmentSuggestedRecordsBaseLayoutBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView suggestedRecords;
    public final ContentLoadingProgressBar suggestedRecordsContentLoading;
    public final LoadErrorView suggestedRecordsError;
    /**
     * Stores each argument as given; the root stays private and is reached through getRoot.
     */
    public FragmentSuggestedRecordsBaseLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView suggestedRecords,
            @NonNull ContentLoadingProgressBar suggestedRecordsContentLoading,
            @NonNull LoadErrorView suggestedRecordsError) {
        this.rootView = rootView;
        this.suggestedRecords = suggestedRecords;
        this.suggestedRecordsContentLoading = suggestedRecordsContentLoading;
        this.suggestedRecordsError = suggestedRecordsError;
    }

    @NonNull
    public static FragmentSuggestedRecordsBaseLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSuggestedRecordsBaseLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root itself, which bind then
        // searches; attaching afterwards needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_suggested_records_base_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSuggestedRecordsBaseLayoutBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // The three lookups run in declaration order: if suggestedRecords is absent, the
            // message names it even when the other two are also missing.
            id = R.id.suggestedRecords;
            RecyclerView suggestedRecords = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (suggestedRecords == null) {
                break missingId;
            }

            id = R.id.suggestedRecordsContentLoading;
            // The cast targets the androidx ContentLoadingProgressBar, so a plain ProgressBar
            // under this id fails the cast rather than the null check.
            ContentLoadingProgressBar suggestedRecordsContentLoading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView,
                    id);
            if (suggestedRecordsContentLoading == null) {
                break missingId;
            }

            id = R.id.suggestedRecordsError;
            LoadErrorView suggestedRecordsError = (LoadErrorView) ViewBindings.findChildViewById(rootView, id);
            if (suggestedRecordsError == null) {
                break missingId;
            }

            // The FrameLayout cast comes last, after all three children have been found.
            return new FragmentSuggestedRecordsBaseLayoutBinding((FrameLayout) rootView, suggestedRecords,
                    suggestedRecordsContentLoading, suggestedRecordsError);
        }
        // Converts the failed lookup's id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
