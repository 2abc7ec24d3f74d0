/*
 * Binds the fragment_vod_catalog layout, whose root must be a FrameLayout, and requires three
 * children: a RecyclerView, a LoadErrorView and a ContentLoadingProgressBar. inflate creates the
 * root without attaching it, optionally adds it to the parent, and calls bind. Only the root is
 * stored, so getRoot is the binding's one way to reach any view.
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

public final class FragmentVodCatalogBinding implements ViewBinding {
    private final FrameLayout rootView;
    /**
     * Takes the root twice plus the three required views; only the first argument is kept, as
     * rootView.
     */
    public FragmentVodCatalogBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout root,
            @NonNull RecyclerView vodCatalog, @NonNull LoadErrorView vodCatalogLoadError,
            @NonNull ContentLoadingProgressBar vodCatalogLoading) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVodCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false, so inflate returns the layout root for bind; attaching afterwards
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_vod_catalog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVodCatalogBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        missingId: {
            // The root is cast before any lookup, so a root that is not a FrameLayout throws
            // ClassCastException even when children are also missing.
            FrameLayout root = (FrameLayout) rootView;

            // The checks run in the order vodCatalog, vodCatalogLoadError, vodCatalogLoading, and
            // the first missing one is the one reported.
            id = R.id.vodCatalog;
            RecyclerView vodCatalog = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (vodCatalog == null) {
                break missingId;
            }

            id = R.id.vodCatalogLoadError;
            LoadErrorView vodCatalogLoadError = (LoadErrorView) ViewBindings.findChildViewById(rootView, id);
            if (vodCatalogLoadError == null) {
                break missingId;
            }

            id = R.id.vodCatalogLoading;
            ContentLoadingProgressBar vodCatalogLoading = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
            if (vodCatalogLoading == null) {
                break missingId;
            }

            // root fills both the rootView and the root parameters.
            return new FragmentVodCatalogBinding(root, root, vodCatalog, vodCatalogLoadError, vodCatalogLoading);
        }
        // id holds the failed lookup's id, which is turned into a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
