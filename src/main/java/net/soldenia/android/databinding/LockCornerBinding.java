package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

/**
 * Binds the lock_corner layout by inflating it into the given parent and locating a lock ImageView
 * beneath it. The binding holds the parent as its root and the image in lockImage.
 */
public final class LockCornerBinding implements ViewBinding {
    private final View rootView;
    public final ImageView lockImage;

    public LockCornerBinding(View rootView, ImageView lockImage) {
        this.rootView = rootView;
        this.lockImage = lockImage;
    }

    public static LockCornerBinding bind(View rootView) {
        // The lookup uses the channelLockImage id even though the field is called lockImage; if no
        // view has that id, the exception names channelLockImage.
        ImageView lockImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.channelLockImage);
        if (lockImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.channelLockImage)));
        }
        return new LockCornerBinding(rootView, lockImage);
    }

    public static LockCornerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent is rejected with the message parent, because the layout is attached to
        // parent and parent becomes the root that bind searches.
        Objects.requireNonNull(parent, "parent");
        // The inflated views are attached directly into parent, so bind runs on parent and getRoot
        // returns that same parent.
        inflater.inflate(R.layout.lock_corner, parent);
        return LockCornerBinding.bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
