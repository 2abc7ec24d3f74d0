/*
 * Inflates fragment_profile_background and binds it, requiring an avatar view, a continue button,
 * a recycler and a toolbar under a LinearLayout root. Each inflate overload ends in bind, which
 * checks the four ids in that order. On the first id it cannot find, bind throws a
 * NullPointerException carrying that id's resource name.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class FragmentProfileBackgroundBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Stores the root for getRoot; bind supplies the children in lookup order.
     */
    public FragmentProfileBackgroundBinding(LinearLayout linearLayout, AvatarImageView avatarImageView, Button button, RecyclerView recyclerView, Toolbar toolbar) {
        this.rootView = linearLayout;
    }

    public static FragmentProfileBackgroundBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches the view itself. When attachToRoot is true, the view is added to
     * root explicitly before bind runs, so root cannot be null in that case.
     */
    public static FragmentProfileBackgroundBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_profile_background, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    public static FragmentProfileBackgroundBinding bind(View view) {
        // The avatar is cast to the app's AvatarImageView, so the layout must declare that class,
        // or a subclass, under this id.
        AvatarImageView profileBackgroundAvatar = (AvatarImageView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileBackgroundAvatar);
        if (profileBackgroundAvatar == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileBackgroundAvatar);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        Button profileBackgroundContinue = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileBackgroundContinue);
        if (profileBackgroundContinue == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileBackgroundContinue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        RecyclerView profileBackgroundRecycler = (RecyclerView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileBackgroundRecycler);
        if (profileBackgroundRecycler == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileBackgroundRecycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        Toolbar profileBackgroundToolbar = (Toolbar) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileBackgroundToolbar);
        // The last of four checks; reaching the constructor means every lookup returned a view.
        if (profileBackgroundToolbar != null) {
            return new FragmentProfileBackgroundBinding((LinearLayout) view, profileBackgroundAvatar, profileBackgroundContinue, profileBackgroundRecycler, profileBackgroundToolbar);
        }
        // Only a missing toolbar gets here, because each of the three earlier gaps throws on its
        // own.
        String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileBackgroundToolbar);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
