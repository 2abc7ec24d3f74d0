/*
 * Inflates fragment_recording_delete_confirmation and exposes its cancel and validate buttons,
 * description and title as public fields, alongside the ConstraintLayout root. bind checks
 * button_cancel, button_validate, description and title in that order. It throws a
 * NullPointerException with the resource name of the first absent id, so either inflate overload
 * yields a complete binding or fails.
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

import net.soldenia.androidmobilf.R;

public final class FragmentRecordingDeleteConfirmationBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Public alias of the root: the constructor assigns the same instance to both root and
     * rootView, so root and getRoot refer to one view.
     */
    public final ConstraintLayout root;
    public final Button cancelButton;
    public final Button validateButton;
    public final TextView description;
    public final TextView title;

    /**
     * The two Button parameters map in order to cancelButton and then validateButton, and the two
     * TextViews to description and then title, matching bind's lookup order.
     */
    public FragmentRecordingDeleteConfirmationBinding(ConstraintLayout constraintLayout, Button button, Button button2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.root = constraintLayout;
        this.cancelButton = button;
        this.validateButton = button2;
        this.description = textView;
        this.title = textView2;
    }

    public static FragmentRecordingDeleteConfirmationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, then attaches by hand when asked; root cannot be null in that case.
     */
    public static FragmentRecordingDeleteConfirmationBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_recording_delete_confirmation, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentRecordingDeleteConfirmationBinding bind(View view) {
        // These ids carry generic names, and findChildViewById searches only within the given
        // view's hierarchy, so they resolve to this layout's own children.
        Button button_cancel = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.button_cancel);
        if (button_cancel == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.button_cancel);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button button_validate = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.button_validate);
        if (button_validate == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.button_validate);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        TextView description = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.description);
        if (description == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.description);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        TextView title = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.title);
        if (title != null) {
            return new FragmentRecordingDeleteConfirmationBinding((ConstraintLayout) view, button_cancel, button_validate, description, title);
        }
        // Only a missing title gets here; the three earlier gaps throw before it.
        String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.title);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
