/*
 * Inflates fragment_profile_picture and binds a continue button, two recyclers and a toolbar under
 * a ConstraintLayout root. bind checks profilePictureContinue, profilePictureRecycler,
 * profilePictureToolbar and profileToneRecycler in that order and throws on the first gap. Both
 * inflate overloads therefore either return a complete binding or fail.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentProfilePictureBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * The two RecyclerView parameters are distinct views: the first comes from
     * profilePictureRecycler and the last from profileToneRecycler.
     */
    public FragmentProfilePictureBinding(ConstraintLayout constraintLayout, Button button, RecyclerView recyclerView, Toolbar toolbar, RecyclerView recyclerView2) {
        this.rootView = constraintLayout;
    }

    public static FragmentProfilePictureBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching, then adds the view to root by hand if asked; a null root with
     * attachToRoot true fails at addView.
     */
    public static FragmentProfilePictureBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_profile_picture, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * view must be this layout's ConstraintLayout root, since it is cast to that type once all
     * four lookups succeed.
     */
    public static FragmentProfilePictureBinding bind(View view) {
        Button profilePictureContinue = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profilePictureContinue);
        if (profilePictureContinue == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profilePictureContinue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        RecyclerView profilePictureRecycler = (RecyclerView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profilePictureRecycler);
        if (profilePictureRecycler == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profilePictureRecycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        Toolbar profilePictureToolbar = (Toolbar) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profilePictureToolbar);
        if (profilePictureToolbar == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profilePictureToolbar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        // The tone recycler is looked up last, after the toolbar, so its absence is reported only
        // when the other three are present.
        RecyclerView profileToneRecycler = (RecyclerView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileToneRecycler);
        if (profileToneRecycler != null) {
            return new FragmentProfilePictureBinding((ConstraintLayout) view, profilePictureContinue, profilePictureRecycler, profilePictureToolbar, profileToneRecycler);
        }
        // Reached only when the tone recycler is absent.
        String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileToneRecycler);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
