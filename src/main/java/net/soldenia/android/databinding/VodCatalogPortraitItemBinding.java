/*
 * Binds the vod_catalog_portrait_item layout, whose root is a CardView holding one required
 * ImageView. inflate builds the tree from the layout resource, adds it to a parent if asked, and
 * hands it to bind. bind checks for the image child before wrapping the root, and getRoot returns
 * that CardView.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VodCatalogPortraitItemBinding implements ViewBinding {
    private final CardView rootView;

    public VodCatalogPortraitItemBinding(CardView rootView, ImageView vodItemPortraitImage) {
        this.rootView = rootView;
    }

    public static VodCatalogPortraitItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VodCatalogPortraitItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters here. When attachToParent is true, addView
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.vod_catalog_portrait_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
            return bind(root);
        }
        return bind(root);
    }

    public static VodCatalogPortraitItemBinding bind(View rootView) {
        int id = R.id.vodItemPortraitImage;
        // A null result means no child has that ID, and the method then ends in the
        // NullPointerException naming vodItemPortraitImage.
        ImageView vodItemPortraitImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vodItemPortraitImage);
        if (vodItemPortraitImage != null) {
            return new VodCatalogPortraitItemBinding((CardView) rootView, vodItemPortraitImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
