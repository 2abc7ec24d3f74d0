/*
 * Inflates fragment_recording_delete_list_suggestion and binds its cancel and validate buttons
 * under a ConstraintLayout root. bind looks up the same four generic ids as the delete
 * confirmation binding, namely button_cancel, button_validate, description and title, in that
 * order. It throws a NullPointerException on the first one that is absent.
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

public final class FragmentRecordingDeleteListSuggestionBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Assigned the same instance as rootView, so the public root field and getRoot return one
     * view.
     */
    public final ConstraintLayout root;
    public final Button cancelButton;
    public final Button validateButton;

    /**
     * The buttons arrive first and second, in bind's lookup order, and become cancelButton and
     * validateButton.
     */
    public FragmentRecordingDeleteListSuggestionBinding(ConstraintLayout constraintLayout, Button button, Button button2, TextView textView, TextView textView2) {
        this.rootView = constraintLayout;
        this.root = constraintLayout;
        this.cancelButton = button;
        this.validateButton = button2;
    }

    public static FragmentRecordingDeleteListSuggestionBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates detached, then adds the view to root explicitly; attachToRoot true with a null root
     * fails at addView.
     */
    public static FragmentRecordingDeleteListSuggestionBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_recording_delete_list_suggestion, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * All four ids are required, so the layout must define description and title as well as the
     * two buttons, or binding fails.
     */
    public static FragmentRecordingDeleteListSuggestionBinding bind(View view) {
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
            return new FragmentRecordingDeleteListSuggestionBinding((ConstraintLayout) view, button_cancel, button_validate, description, title);
        }
        // Reached only when the title alone is missing.
        String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.title);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }

    /**
     * Returns the ConstraintLayout root stored by the constructor, the same object as the public
     * root field.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
