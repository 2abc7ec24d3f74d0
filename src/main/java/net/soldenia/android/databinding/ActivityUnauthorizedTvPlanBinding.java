/*
 * Binds the unauthorized TV plan layout: a ConstraintLayout root with an image, a message and two
 * buttons, leave and logout. bind insists on all four children being present, while only the root
 * and the two buttons are stored as public fields.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityUnauthorizedTvPlanBinding implements ViewBinding {
    public final Button leaveButton;
    public final Button logoutButton;
    public final ConstraintLayout rootView;

    public ActivityUnauthorizedTvPlanBinding(ConstraintLayout constraintLayout, ImageView imageView, Button button, Button button2, TextView textView) {
        this.rootView = constraintLayout;
        this.leaveButton = button;
        this.logoutButton = button2;
    }

    /**
     * Lookups run in the order image, leave, logout, message, each guarded so the next runs only
     * if the previous view was found. i is updated before every lookup, so, for example, a layout
     * missing only message reports message. The ConstraintLayout cast of the root comes last.
     */
    public static ActivityUnauthorizedTvPlanBinding bind(View view) {
        int i = R.id.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
        if (imageView != null) {
            i = R.id.leave;
            Button button = (Button) ViewBindings.findChildViewById(view, R.id.leave);
            if (button != null) {
                i = R.id.logout;
                Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.logout);
                if (button2 != null) {
                    i = R.id.message;
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.message);
                    if (textView != null) {
                        return new ActivityUnauthorizedTvPlanBinding((ConstraintLayout) view, imageView, button, button2, textView);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityUnauthorizedTvPlanBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityUnauthorizedTvPlanBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent stays false so bind gets the layout root, not the parent. addView is done
        // by hand only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_unauthorized_tv_plan, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
