/*
 * Inflates fragment_profile_name and binds its avatar, continue button, text field and toolbar
 * under a ConstraintLayout root. Callers can inflate through either overload or bind an existing
 * view. Every route passes through bind, which rejects the layout at the first of the four ids it
 * cannot find.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class FragmentProfileNameBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Stores the ConstraintLayout root that getRoot returns.
     */
    public FragmentProfileNameBinding(ConstraintLayout constraintLayout, AvatarImageView avatarImageView, Button button, EditText editText, Toolbar toolbar) {
        this.rootView = constraintLayout;
    }

    public static FragmentProfileNameBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * With a non-null root and attachToRoot false, the inflater uses root only to build layout
     * params. Attachment happens separately below, so root must not be null when attachToRoot is
     * true.
     */
    public static FragmentProfileNameBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_profile_name, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run avatar, continue button, edit text, then toolbar, and the first missing id is
     * the one named in the NullPointerException. The root is cast to ConstraintLayout only after
     * all four lookups succeed.
     */
    public static FragmentProfileNameBinding bind(View view) {
        AvatarImageView profileNameAvatar = (AvatarImageView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileNameAvatar);
        if (profileNameAvatar == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileNameAvatar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button profileNameContinue = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileNameContinue);
        if (profileNameContinue == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileNameContinue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        // The cast assumes an EditText, or a subclass, carries this id.
        EditText profileNameEditText = (EditText) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileNameEditText);
        if (profileNameEditText == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileNameEditText);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        Toolbar profileNameToolbar = (Toolbar) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileNameToolbar);
        if (profileNameToolbar != null) {
            return new FragmentProfileNameBinding((ConstraintLayout) view, profileNameAvatar, profileNameContinue, profileNameEditText, profileNameToolbar);
        }
        String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileNameToolbar);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }

    /**
     * Returns the same root instance that was passed to the constructor, typed as
     * ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
