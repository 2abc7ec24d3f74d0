/*
 * Inflates or wraps the purchase code entry layout and exposes its back button, lost-code label,
 * numeric code input, toolbar and validate spinner button. bind requires six children, checked in
 * the order back, code_lost_label, enterPurchaseCodeTitle, input_purchase_code, toolbar, validate,
 * and records each id before its lookup so the NullPointerException names the first absent one.
 * The title view is required but not kept as a field. inflate creates the tree unattached and adds
 * it to the parent only on request.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ButtonWithSpinner;
import net.soldenia.android.ui.views.NumericCodeView;
import net.soldenia.androidmobilf.R;

public final class ActivityEnterPurchaseCodeBinding implements ViewBinding {
    public final Button backButton;
    public final TextView codeLostLabel;
    public final NumericCodeView inputPurchaseCode;
    public final ConstraintLayout rootView;
    public final Toolbar toolbar;
    public final ButtonWithSpinner validate;

    /**
     * The enterPurchaseCodeTitle argument is accepted but not stored; the back argument becomes
     * backButton, and the other views keep their own names.
     */
    public ActivityEnterPurchaseCodeBinding(ConstraintLayout rootView, Button back, TextView codeLostLabel, TextView enterPurchaseCodeTitle, NumericCodeView inputPurchaseCode, Toolbar toolbar, ButtonWithSpinner validate) {
        this.rootView = rootView;
        this.backButton = back;
        this.codeLostLabel = codeLostLabel;
        this.inputPurchaseCode = inputPurchaseCode;
        this.toolbar = toolbar;
        this.validate = validate;
    }

    public static ActivityEnterPurchaseCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEnterPurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent without attaching; attachToParent set to true needs a
        // non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_enter_purchase_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEnterPurchaseCodeBinding bind(View rootView) {
        int id = R.id.back;
        Button button = (Button) ViewBindings.findChildViewById(rootView, R.id.back);
        if (button != null) {
            id = R.id.code_lost_label;
            TextView textView = (TextView) ViewBindings.findChildViewById(rootView, R.id.code_lost_label);
            if (textView != null) {
                id = R.id.enterPurchaseCodeTitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.enterPurchaseCodeTitle);
                if (textView2 != null) {
                    id = R.id.input_purchase_code;
                    NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(rootView, R.id.input_purchase_code);
                    if (numericCodeView != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                        if (toolbar != null) {
                            id = R.id.validate;
                            // validate is looked up last, so its absence is reported only when all
                            // five earlier children exist.
                            ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) ViewBindings.findChildViewById(rootView, R.id.validate);
                            if (buttonWithSpinner != null) {
                                // The root must be a ConstraintLayout; another type throws
                                // ClassCastException here after every child was found.
                                return new ActivityEnterPurchaseCodeBinding((ConstraintLayout) rootView, button, textView, textView2, numericCodeView, toolbar, buttonWithSpinner);
                            }
                        }
                    }
                }
            }
        }
        // If both the toolbar and validate are missing, the toolbar check fails first, so the
        // message names only the toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
