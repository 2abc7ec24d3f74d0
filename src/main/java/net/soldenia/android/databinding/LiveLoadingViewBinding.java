/*
 * Binds the live_loading_view layout, a ConstraintLayout that must contain six ids:
 * channel_number, description, image, ring, subtitle and title. inflate creates it and calls bind,
 * which checks each id in order. The binding then keeps the root as its public rootView field.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class LiveLoadingViewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public LiveLoadingViewBinding(ConstraintLayout rootView, View channelNumber, View description, View image, View ring, View subtitle, View title) {
        this.rootView = rootView;
    }
    /**
     * Every child is fetched as a plain View without a cast, so the only possible
     * ClassCastException is on the ConstraintLayout root.
     */
    public static LiveLoadingViewBinding bind(View rootView) {
        int id = R.id.channel_number;
        // id tracks the current lookup. For example, if channel_number, description and image
        // exist but ring does not, the exception names ring, and subtitle and title are not
        // searched.
        View channelNumber = ViewBindings.findChildViewById(rootView, id);
        if (channelNumber != null) {
            id = R.id.description;
            View description = ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                id = R.id.image;
                View image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.ring;
                    View ring = ViewBindings.findChildViewById(rootView, id);
                    if (ring != null) {
                        id = R.id.subtitle;
                        View subtitle = ViewBindings.findChildViewById(rootView, id);
                        if (subtitle != null) {
                            id = R.id.title;
                            View title = ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                                // The root is cast only after all six ids are found, so a missing
                                // id is always reported before a wrong root class.
                                return new LiveLoadingViewBinding((ConstraintLayout) rootView, channelNumber, description, image, ring, subtitle, title);
                            }
                        }
                    }
                }
            }
        }
        // The message comes from getResourceName of the id that failed, naming the view rather
        // than printing its number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public static LiveLoadingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static LiveLoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated using parent's layout params and added to parent only when attachToParent is
        // true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.live_loading_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
