/*
 * Keeps typed references to the views of the subscription details settings layout: a LinearLayout
 * root holding a main action button, a title and a toolbar. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each required child by ID once, so callers read the
 * public fields instead of searching the view tree again.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivitySettingsSubscriptionDetailsBinding implements ViewBinding {
    public final Button mainAction;
    public final LinearLayout rootView;
    public final TextView title;
    public final Toolbar toolbar;

    public ActivitySettingsSubscriptionDetailsBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Button button, TextView textView, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.mainAction = button;
        this.title = textView;
        this.toolbar = toolbar;
    }

    /**
     * The variable i is set to each ID just before its lookup, so a missing view is reported by
     * the first absent ID in the order main_action, title, toolbar. A root that is not a
     * LinearLayout fails the cast before any lookup.
     */
    public static ActivitySettingsSubscriptionDetailsBinding bind(View view) {
        LinearLayout linearLayout = (LinearLayout) view;
        int i = R.id.main_action;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.main_action);
        if (button != null) {
            i = R.id.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title);
            if (textView != null) {
                i = R.id.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                if (toolbar != null) {
                    return new ActivitySettingsSubscriptionDetailsBinding(linearLayout, linearLayout, button, textView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySettingsSubscriptionDetailsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySettingsSubscriptionDetailsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToParent is false so the result is the layout's own root, which bind expects.
        // Adding it to the parent is a separate step, done only when z is true.
        View inflate = layoutInflater.inflate(R.layout.activity_settings_subscription_details, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
