/*
 * Inflates or wraps the cast player screen's layout and exposes its background image, two
 * device-name labels and progress bar. bind looks up each required child in a fixed order and
 * records the id it is about to check, so the first missing view is named in a
 * NullPointerException. The options fragment container is required too but is not kept. inflate
 * always builds the view tree unattached and adds it to the parent afterwards only when asked.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityCastPlayerBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final ImageView castPlayerImage;
    public final TextView castPlayerDevice;
    public final TextView castPlayerAdDevice;
    public final ProgressBar castPlayerLoader;

    /**
     * Arguments map to fields by position: background becomes castPlayerImage, the two name labels
     * become castPlayerDevice and castPlayerAdDevice, and the progress bar becomes
     * castPlayerLoader; the container and the second root argument are not stored.
     */
    public ActivityCastPlayerBinding(ConstraintLayout rootView, FragmentContainerView activityPlayerOptionsFrame, ImageView background, TextView deviceNameView, TextView deviceNameViewForAds, ProgressBar progressBar, ConstraintLayout view) {
        this.rootView = rootView;
        this.castPlayerImage = background;
        this.castPlayerDevice = deviceNameView;
        this.castPlayerAdDevice = deviceNameViewForAds;
        this.castPlayerLoader = progressBar;
    }

    public static ActivityCastPlayerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCastPlayerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params from
        // it without attaching; a non-null parent is needed when attachToParent is true, because
        // addView is then called on it.
        View root = inflater.inflate(R.layout.activity_cast_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCastPlayerBinding bind(View rootView) {
        int id = R.id.activity_player_options_frame;
        FragmentContainerView frameLayout = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.activity_player_options_frame);
        if (frameLayout != null) {
            id = R.id.background;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, R.id.background);
            if (imageView != null) {
                id = R.id.device_name_view;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_name_view);
                if (textView != null) {
                    id = R.id.device_name_view_for_ads;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.device_name_view_for_ads);
                    if (textView2 != null) {
                        id = R.id.progress_bar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.progress_bar);
                        if (progressBar != null) {
                            // The root must itself be a ConstraintLayout, otherwise this cast
                            // throws ClassCastException after all five children were found.
                            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
                            return new ActivityCastPlayerBinding((ConstraintLayout) rootView, frameLayout, imageView, textView, textView2, progressBar, constraintLayout);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
