/*
 * Connects the vod_catalog_line_item layout to code. inflate builds the view tree from the layout
 * resource and passes it to bind. bind looks up four required children by ID and wraps the root in
 * a binding, or throws if any child is absent. Callers either inflate new views or call bind on a
 * view tree they already hold. The binding keeps only the root ConstraintLayout, which getRoot
 * returns.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.recyclerview.NestedRecyclerView;
import net.soldenia.androidmobilf.R;

public final class VodCatalogLineItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public VodCatalogLineItemBinding(ConstraintLayout rootView, TextView vodCatalogLineTitle,
            TextView vodCatalogQuantity, ImageView vodCatalogQuantityArrow,
            NestedRecyclerView vodCatalogRecyclerView) {
        this.rootView = rootView;
    }

    public static VodCatalogLineItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VodCatalogLineItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attachToRoot false, so the inflater builds layout parameters
        // from the parent without adding the view. Attaching is then done by addView below, which
        // is why a null parent only works when attachToParent is false.
        View root = inflater.inflate(R.layout.vod_catalog_line_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
            return bind(root);
        }
        return bind(root);
    }

    public static VodCatalogLineItemBinding bind(View rootView) {
        // id always holds the ID about to be checked, so the exception names the first child that
        // is missing. For example, with the title present but the quantity view absent, the
        // message ends in the resource name of vodCatalogQuantity.
        int id = R.id.vodCatalogLineTitle;
        TextView vodCatalogLineTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.vodCatalogLineTitle);
        if (vodCatalogLineTitle != null) {
            id = R.id.vodCatalogQuantity;
            TextView vodCatalogQuantity = (TextView) ViewBindings.findChildViewById(rootView, R.id.vodCatalogQuantity);
            if (vodCatalogQuantity != null) {
                id = R.id.vodCatalogQuantityArrow;
                ImageView vodCatalogQuantityArrow = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vodCatalogQuantityArrow);
                if (vodCatalogQuantityArrow != null) {
                    id = R.id.vodCatalogRecyclerView;
                    NestedRecyclerView vodCatalogRecyclerView = (NestedRecyclerView) ViewBindings.findChildViewById(rootView, R.id.vodCatalogRecyclerView);
                    if (vodCatalogRecyclerView != null) {
                        // The cast expects a ConstraintLayout at the layout root; any other root
                        // type fails with ClassCastException instead of the missing-view
                        // exception.
                        return new VodCatalogLineItemBinding((ConstraintLayout) rootView, vodCatalogLineTitle, vodCatalogQuantity, vodCatalogQuantityArrow, vodCatalogRecyclerView);
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
