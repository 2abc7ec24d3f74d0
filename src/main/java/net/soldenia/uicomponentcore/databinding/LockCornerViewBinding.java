/*
 * Binds the lock_corner_view layout into an existing parent. inflate requires the parent, inflates
 * the layout straight into it, and binds the parent itself, so getRoot returns that parent rather
 * than a view created from the layout. bind throws a NullPointerException naming channelLockImage
 * when that ImageView is not among the root's children.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class LockCornerViewBinding implements ViewBinding {
    private final View rootView;

    public LockCornerViewBinding(View rootView, ImageView channelLockImage) {
        this.rootView = rootView;
    }

    public static LockCornerViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent fails here, before any inflation, with a NullPointerException whose
        // message is "parent".
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches the inflated content to parent, which is why bind then
        // searches parent for the lock image.
        inflater.inflate(R.layout.lock_corner_view, parent);
        return bind(parent);
    }

    public static LockCornerViewBinding bind(View rootView) {
        int id = R.id.channelLockImage;
        ImageView channelLockImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.channelLockImage);
        if (channelLockImage != null) {
            return new LockCornerViewBinding(rootView, channelLockImage);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
