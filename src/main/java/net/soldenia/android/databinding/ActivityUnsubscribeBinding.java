/*
 * Binds the unsubscribe screen: a LinearLayout root with a code-lost label, a NumericCodeView for
 * the purchase code, a reason text, a toolbar and a ButtonWithSpinner named validate. bind checks
 * the five children by ID in a fixed order and builds the holder. The inflate overloads inflate
 * the layout and hand the root to bind, and getRoot returns that root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ButtonWithSpinner;
import net.soldenia.android.ui.views.NumericCodeView;
import net.soldenia.androidmobilf.R;

public final class ActivityUnsubscribeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView codeLostLabel;
    public final NumericCodeView inputPurchaseCode;
    public final TextView reason;
    public final Toolbar toolbar;
    public final ButtonWithSpinner validate;

    /**
     * The root LinearLayout is accepted twice, as the first and sixth arguments, and only the
     * first is stored.
     */
    public ActivityUnsubscribeBinding(LinearLayout linearLayout, TextView textView, NumericCodeView numericCodeView, TextView textView2, Toolbar toolbar, LinearLayout linearLayout2, ButtonWithSpinner buttonWithSpinner) {
        this.rootView = linearLayout;
        this.codeLostLabel = textView;
        this.inputPurchaseCode = numericCodeView;
        this.reason = textView2;
        this.toolbar = toolbar;
        this.validate = buttonWithSpinner;
    }

    /**
     * The five IDs are looked up in the order code_lost_label, input_purchase_code, reason,
     * toolbar, validate, with i set to each one before its lookup. A layout lacking only validate,
     * for instance, gets past the toolbar check, casts the root, and then throws with validate's
     * name.
     */
    public static ActivityUnsubscribeBinding bind(View view) {
        int i = R.id.code_lost_label;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.code_lost_label);
        if (textView != null) {
            i = R.id.input_purchase_code;
            NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(view, R.id.input_purchase_code);
            if (numericCodeView != null) {
                i = R.id.reason;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.reason);
                if (textView2 != null) {
                    i = R.id.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                    if (toolbar != null) {
                        // The root cast sits between the toolbar and validate lookups, so a root
                        // that is not a LinearLayout throws ClassCastException only after the
                        // first four children were found.
                        LinearLayout linearLayout = (LinearLayout) view;
                        i = R.id.validate;
                        ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) ViewBindings.findChildViewById(view, R.id.validate);
                        if (buttonWithSpinner != null) {
                            return new ActivityUnsubscribeBinding(linearLayout, textView, numericCodeView, textView2, toolbar, linearLayout, buttonWithSpinner);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityUnsubscribeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityUnsubscribeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_unsubscribe, viewGroup, false);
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
