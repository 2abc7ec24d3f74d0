package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import g8.w0_2;

import j1.a_2;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

/**
 * Binding for load_error_view; it is inflated into an existing parent rather than as a standalone
 * root.
 */
public final class LoadErrorViewBinding implements a_2 {
    public LoadErrorViewBinding(View rootView, ImageView errorViewImage, TextView errorViewMessage, Button errorViewRetryButton) {
    }
    public static LoadErrorViewBinding bind(View rootView) {
        int id = R.id.errorViewImage;
        ImageView errorViewImage = (ImageView) w0_2.i(rootView, id);
        if (errorViewImage != null) {
            id = R.id.errorViewMessage;
            TextView errorViewMessage = (TextView) w0_2.i(rootView, id);
            if (errorViewMessage != null) {
                id = R.id.errorViewRetryButton;
                Button errorViewRetryButton = (Button) w0_2.i(rootView, id);
                if (errorViewRetryButton != null) {
                    // When called from inflate, rootView is the parent given there.
                    return new LoadErrorViewBinding(rootView, errorViewImage, errorViewMessage, errorViewRetryButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public static LoadErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is mandatory: the two-argument inflate attaches the layout's views to it, and
        // bind then runs on parent.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.load_error_view, parent);
        return bind(parent);
    }
}
