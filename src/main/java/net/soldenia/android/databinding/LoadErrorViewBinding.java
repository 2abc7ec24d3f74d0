/*
 * Binds the load_error_view layout by inflating it straight into a caller-supplied parent and then
 * binding that parent as the root. bind requires an error image, a message TextView and a retry
 * Button to be present in that order. getRoot therefore returns the parent view rather than a
 * separately inflated one.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class LoadErrorViewBinding implements ViewBinding {
    private final View rootView;
    public LoadErrorViewBinding(View rootView, ImageView errorViewImage, TextView errorViewMessage, Button errorViewRetryButton) {
        this.rootView = rootView;
    }
    /**
     * The root is kept as a plain View with no cast, so any container works as long as the three
     * children can be found beneath it.
     */
    public static LoadErrorViewBinding bind(View rootView) {
        // id tracks the current lookup, so if the image and message are present but the retry
        // button is not, the message names errorViewRetryButton.
        int id = R.id.errorViewImage;
        ImageView errorViewImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (errorViewImage != null) {
            id = R.id.errorViewMessage;
            TextView errorViewMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (errorViewMessage != null) {
                id = R.id.errorViewRetryButton;
                Button errorViewRetryButton = (Button) ViewBindings.findChildViewById(rootView, id);
                if (errorViewRetryButton != null) {
                    return new LoadErrorViewBinding(rootView, errorViewImage, errorViewMessage, errorViewRetryButton);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public static LoadErrorViewBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is mandatory: the layout's views are placed directly into it, so a null parent
        // fails here with the message parent.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate with a non-null parent attaches the inflated views to parent
        // itself, which is why bind is then given parent instead of the returned view.
        inflater.inflate(R.layout.load_error_view, parent);
        return bind(parent);
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
