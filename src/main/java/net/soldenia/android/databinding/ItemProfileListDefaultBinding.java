/*
 * Binds the item_profile_list_default layout, a LinearLayout row that exposes an AvatarImageView
 * and a name TextView as public fields. inflate creates the row and hands it to bind. bind
 * searches beneath the root for avatar and then name, and builds the binding only when both exist;
 * otherwise it throws NullPointerException naming the first id not found.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class ItemProfileListDefaultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AvatarImageView avatar;
    public final TextView name;

    public ItemProfileListDefaultBinding(LinearLayout rootView, AvatarImageView avatar, TextView name) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.name = name;
    }

    public static ItemProfileListDefaultBinding bind(View rootView) {
        // Avatar is searched first; if it is absent, id still holds R.id.avatar at the throw, and
        // name is never searched.
        int id = R.id.avatar;
        AvatarImageView avatar = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.name;
            TextView name = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (name != null) {
                // The LinearLayout cast runs only after both children are found, so a missing
                // child is reported before a wrong root type would be.
                return new ItemProfileListDefaultBinding((LinearLayout) rootView, avatar, name);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemProfileListDefaultBinding inflate(LayoutInflater inflater) {
        return ItemProfileListDefaultBinding.inflate(inflater, null, false);
    }

    public static ItemProfileListDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row gets parent-derived layout params without being attached; the explicit addView
        // below adds it only on request.
        View root = inflater.inflate(R.layout.item_profile_list_default, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemProfileListDefaultBinding.bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
