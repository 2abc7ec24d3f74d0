/*
 * Binds the button-with-spinner layout: a FrameLayout root containing a buttonTitle text and a
 * spinner ProgressBar. bind requires both children, but only the root is stored, so getRoot is the
 * sole accessor.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ButtonWithSpinnerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public ButtonWithSpinnerBinding(FrameLayout frameLayout, TextView textView, FrameLayout frameLayout2, ProgressBar progressBar) {
        this.rootView = frameLayout;
    }

    /**
     * i is switched to R.id.spinner only after the spinner lookup fails, so the message still
     * names the spinner. If buttonTitle is missing, i still holds buttonTitle. The root is cast to
     * FrameLayout between the two lookups.
     */
    public static ButtonWithSpinnerBinding bind(View view) {
        int i = R.id.buttonTitle;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.buttonTitle);
        if (textView != null) {
            FrameLayout frameLayout = (FrameLayout) view;
            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.spinner);
            if (progressBar != null) {
                return new ButtonWithSpinnerBinding(frameLayout, textView, frameLayout, progressBar);
            }
            i = R.id.spinner;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ButtonWithSpinnerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ButtonWithSpinnerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // addView runs only when z is true. bind always gets the inflated root.
        View inflate = layoutInflater.inflate(R.layout.button_with_spinner, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }
}
