package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import g8.w0_2;

import j1.a_2;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

/**
 * Binding for lock_corner; the lock image is its only kept view and is required.
 */
public final class LockCornerBinding implements a_2 {
    public final ImageView lockImage;

    public LockCornerBinding(View rootView, ImageView lockImage) {
        this.lockImage = lockImage;
    }

    public static LockCornerBinding bind(View rootView) {
        ImageView lockImage = (ImageView) w0_2.i(rootView, R.id.channelLockImage);
        if (lockImage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.channelLockImage)));
        }
        return new LockCornerBinding(rootView, lockImage);
    }

    public static LockCornerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The layout is inflated straight into parent, so parent must be non-null and is what bind
        // receives.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.lock_corner, parent);
        return LockCornerBinding.bind(parent);
    }
}
