/*
 * Inflates fragment_purchase_code and exposes its back button, numeric code input, lost-code text,
 * title and validate button as public fields. bind uses nested checks rather than one throw per
 * view. Each successful lookup leads into the next, and the id variable tracks the latest id
 * tried, so a single throw at the end names whichever view was absent. Both inflate overloads end
 * in bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ButtonWithSpinner;
import net.soldenia.android.ui.views.NumericCodeView;
import net.soldenia.androidmobilf.R;

public final class FragmentPurchaseCodeBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final Button backButton;
    public final NumericCodeView inputCode;
    public final TextView lostCode;
    public final TextView title;
    public final ButtonWithSpinner validateButton;

    /**
     * Copies each found view into its public field; the argument order follows bind's lookup
     * order.
     */
    public FragmentPurchaseCodeBinding(ConstraintLayout rootView, Button button, NumericCodeView numericCodeView, TextView textView, TextView textView2, ButtonWithSpinner buttonWithSpinner) {
        this.rootView = rootView;
        this.backButton = button;
        this.inputCode = numericCodeView;
        this.lostCode = textView;
        this.title = textView2;
        this.validateButton = buttonWithSpinner;
    }

    public static FragmentPurchaseCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToRoot true requires a non-null root, because the view is added to it directly after
     * an unattached inflate.
     */
    public static FragmentPurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        View view = inflater.inflate(R.layout.fragment_purchase_code, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentPurchaseCodeBinding bind(View view) {
        // id starts as the first id tried, so if the back button is missing, the final throw
        // reports purchaseCodeBack with no reassignment.
        int id = net.soldenia.androidmobilf.R.id.purchaseCodeBack;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            int id2 = net.soldenia.androidmobilf.R.id.purchaseCodeInputCode;
            NumericCodeView numericCodeView = (NumericCodeView) ViewBindings.findChildViewById(view, id2);
            if (numericCodeView != null) {
                int id3 = net.soldenia.androidmobilf.R.id.purchaseCodeLost;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, id3);
                if (textView != null) {
                    int id4 = net.soldenia.androidmobilf.R.id.purchaseCodeTitle;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id4);
                    if (textView2 != null) {
                        int id5 = net.soldenia.androidmobilf.R.id.purchaseCodeValidate;
                        ButtonWithSpinner buttonWithSpinner = (ButtonWithSpinner) ViewBindings.findChildViewById(view, id5);
                        if (buttonWithSpinner != null) {
                            return new FragmentPurchaseCodeBinding((ConstraintLayout) view, button, numericCodeView, textView, textView2, buttonWithSpinner);
                        }
                        // Each of these assignments records the id that just failed. For example,
                        // if the back button and code input are found but the lost-code text is
                        // null, id is left as id3 and the error names purchaseCodeLost.
                        id = id5;
                    } else {
                        id = id4;
                    }
                } else {
                    id = id3;
                }
            } else {
                id = id2;
            }
        }
        // Shared exit for every failed lookup; the resource name is taken from whichever id the
        // branches left in place.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
