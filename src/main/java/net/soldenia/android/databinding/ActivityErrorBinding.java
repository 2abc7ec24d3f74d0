/*
 * Inflates or wraps the error screen layout, a ScrollView root holding a button container, a
 * description and a title, and exposes all four. bind checks buttons, description and title in
 * that order and throws a NullPointerException naming the first id not found.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityErrorBinding implements ViewBinding {
    public final LinearLayout buttonsLayout;
    public final TextView description;
    public final ScrollView rootView;
    public final TextView titleView;

    /**
     * The buttons view is stored as buttonsLayout and the title as titleView, while description
     * keeps its name.
     */
    public ActivityErrorBinding(ScrollView rootView, LinearLayout buttons, TextView description, TextView title) {
        this.rootView = rootView;
        this.buttonsLayout = buttons;
        this.description = description;
        this.titleView = title;
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityErrorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; it receives the view through addView when
        // attachToParent is true and must then be non-null.
        View root = inflater.inflate(R.layout.activity_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityErrorBinding bind(View rootView) {
        int id = R.id.buttons;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.buttons);
        if (linearLayout != null) {
            id = R.id.description;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.description);
            if (textView != null) {
                id = R.id.title;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.title);
                if (textView2 != null) {
                    // The root must be a ScrollView, otherwise the cast throws ClassCastException.
                    return new ActivityErrorBinding((ScrollView) rootView, linearLayout, textView, textView2);
                }
            }
        }
        // id holds the last id tried, e.g. R.id.title when buttons and description exist but the
        // title does not.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
