/*
 * Connects the fragment_recording_delete_watched_suggestion layout to typed view references.
 * Either inflate overload loads the layout without attaching it, adds it to the parent only when
 * asked, and passes the new root to bind. bind finds each required child by id and either builds
 * the binding or throws, naming the first id it could not find.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentRecordingDeleteWatchedSuggestionBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Button buttonCancel;

    @NonNull
    public final Button buttonValidate;

    /**
     * Receives one view for each id that bind checked, but keeps only the root and the two buttons
     * as fields; the root is what getRoot returns.
     */
    public FragmentRecordingDeleteWatchedSuggestionBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button buttonCancel, @NonNull Button buttonValidate,
            @NonNull TextView description, @NonNull TextView title) {
        this.rootView = rootView;
        this.buttonCancel = buttonCancel;
        this.buttonValidate = buttonValidate;
    }

    @NonNull
    public static FragmentRecordingDeleteWatchedSuggestionBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordingDeleteWatchedSuggestionBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root rather than the parent,
        // which is what bind needs. When attachToParent is true the parent must be non-null, since
        // addView is called on it.
        View root = inflater.inflate(R.layout.fragment_recording_delete_watched_suggestion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordingDeleteWatchedSuggestionBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        // Checks run in a fixed order, and the first null breaks out with id still holding that
        // view's id: if both description and title are absent, the message names description.
        missingId: {
            id = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonCancel == null) {
                break missingId;
            }

            id = R.id.button_validate;
            Button buttonValidate = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonValidate == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root itself must be a ConstraintLayout; any other root type fails this cast with
            // ClassCastException instead of producing the message below.
            return new FragmentRecordingDeleteWatchedSuggestionBinding((ConstraintLayout) rootView, buttonCancel,
                    buttonValidate, description, title);
        }
        // getResourceName turns the numeric id into its full resource name so the exception text
        // is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
