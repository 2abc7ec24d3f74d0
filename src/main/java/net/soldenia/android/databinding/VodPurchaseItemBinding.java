/*
 * Binds the vod_purchase_item layout: a FrameLayout root with two required ImageViews, one for the
 * item image and one for a state tag. Both inflate overloads end in bind, which looks the children
 * up by ID in that order. If either is absent, bind throws with the resource name of the missing
 * ID. The one-argument inflate uses no parent and leaves the view unattached.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VodPurchaseItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public VodPurchaseItemBinding(FrameLayout rootView, ImageView vodPurchaseItemImage,
            ImageView vodPurchaseStateTagImage) {
        this.rootView = rootView;
    }

    public static VodPurchaseItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VodPurchaseItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout parameters; attaching is done by addView below when
        // requested.
        View root = inflater.inflate(R.layout.vod_purchase_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
            return bind(root);
        }
        return bind(root);
    }

    public static VodPurchaseItemBinding bind(View rootView) {
        // If the item image is missing, the state tag is never looked up and the message names
        // vodPurchaseItemImage. id moves on to vodPurchaseStateTagImage only after the first check
        // passes.
        int id = R.id.vodPurchaseItemImage;
        ImageView vodPurchaseItemImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vodPurchaseItemImage);
        if (vodPurchaseItemImage != null) {
            id = R.id.vodPurchaseStateTagImage;
            ImageView vodPurchaseStateTagImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vodPurchaseStateTagImage);
            if (vodPurchaseStateTagImage != null) {
                // The root cast requires a FrameLayout at the top of the layout.
                return new VodPurchaseItemBinding((FrameLayout) rootView, vodPurchaseItemImage, vodPurchaseStateTagImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
