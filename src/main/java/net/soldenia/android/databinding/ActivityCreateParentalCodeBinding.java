/*
 * Inflates or wraps the parental code creation layout and exposes its close button, create button
 * and instructions text along with the root. bind first treats the root as a ConstraintLayout,
 * then looks up the three children in turn and tracks the current id, so a missing one is named in
 * the thrown NullPointerException.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityCreateParentalCodeBinding implements ViewBinding {
    public final ImageButton closeButton;
    public final Button createCodeButton;
    public final TextView instructionsView;
    public final ConstraintLayout rootView;

    /**
     * bind passes the root twice, as rootView and as view; only rootView is kept.
     */
    public ActivityCreateParentalCodeBinding(ConstraintLayout rootView, ConstraintLayout view, ImageButton close, Button createCode, TextView instructions) {
        this.rootView = rootView;
        this.closeButton = close;
        this.createCodeButton = createCode;
        this.instructionsView = instructions;
    }

    public static ActivityCreateParentalCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreateParentalCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached, with the parent used for layout params; attaching
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_create_parental_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCreateParentalCodeBinding bind(View rootView) {
        // Casting before any lookup means a root of another type throws ClassCastException without
        // reaching the children.
        ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
        int id = R.id.close;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.close);
        if (imageButton != null) {
            id = R.id.create_code;
            Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.create_code);
            if (button != null) {
                id = R.id.instructions;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.instructions);
                if (textView != null) {
                    return new ActivityCreateParentalCodeBinding((ConstraintLayout) rootView, constraintLayout, imageButton, button, textView);
                }
            }
        }
        // Reached when any lookup returns null; id then holds that view's id, e.g.
        // R.id.create_code if the close button exists but the create button does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
