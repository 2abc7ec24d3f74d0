/*
 * Binds the vod_library_filter_option_item layout, a FrameLayout root with a TextView and an
 * ImageView that must both be present. Every inflate path goes through bind, so a layout missing
 * either child fails with a NullPointerException at inflation time rather than later. The binding
 * stores only the root, which getRoot returns.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VodLibraryFilterOptionItemBinding implements ViewBinding {
    private final FrameLayout rootView;

    public VodLibraryFilterOptionItemBinding(FrameLayout rootView, TextView vodFilterOptionButton,
            ImageView vodFilterOptionIsActiveImage) {
        this.rootView = rootView;
    }

    public static VodLibraryFilterOptionItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static VodLibraryFilterOptionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The view is inflated against the parent without attaching, so it gets the parent's
        // layout parameters. addView below attaches it only when requested.
        View root = inflater.inflate(R.layout.vod_library_filter_option_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
            return bind(root);
        }
        return bind(root);
    }

    public static VodLibraryFilterOptionItemBinding bind(View rootView) {
        // The checks run in order, button first and then image. id is updated before each lookup,
        // so the message names whichever child is missing first: with only the image absent, it
        // names vodFilterOptionIsActiveImage.
        int id = R.id.vodFilterOptionButton;
        TextView vodFilterOptionButton = (TextView) ViewBindings.findChildViewById(rootView, R.id.vodFilterOptionButton);
        if (vodFilterOptionButton != null) {
            id = R.id.vodFilterOptionIsActiveImage;
            ImageView vodFilterOptionIsActiveImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.vodFilterOptionIsActiveImage);
            if (vodFilterOptionIsActiveImage != null) {
                return new VodLibraryFilterOptionItemBinding((FrameLayout) rootView, vodFilterOptionButton, vodFilterOptionIsActiveImage);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
