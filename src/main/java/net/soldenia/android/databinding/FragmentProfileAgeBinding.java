/*
 * Inflates the fragment_profile_age layout, verifies its six required children and holds its
 * LinearLayout root. Both inflate overloads end in bind. bind looks up the continue button, header
 * title, image, recycler, skip button and toolbar in that order, and throws a NullPointerException
 * naming the first absent id. A binding is therefore only created when all six are present, and
 * getRoot then returns the root view.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentProfileAgeBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Stores the LinearLayout root returned by getRoot; the other arguments arrive in the order
     * bind looked them up.
     */
    public FragmentProfileAgeBinding(LinearLayout linearLayout, Button button, TextView textView, ImageView imageView, RecyclerView recyclerView, Button button2, Toolbar toolbar) {
        this.rootView = linearLayout;
    }

    public static FragmentProfileAgeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is never forwarded to the inflater. The view is added to root by hand instead,
     * which means root must be non-null whenever attachToRoot is true.
     */
    public static FragmentProfileAgeBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_profile_age, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * The passed view must be the LinearLayout root of this layout, because it is cast to that
     * type on success. A view of another class fails with ClassCastException, but only after every
     * lookup has succeeded.
     */
    public static FragmentProfileAgeBinding bind(View view) {
        Button profileAgeContinue = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeContinue);
        if (profileAgeContinue == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeContinue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        TextView profileAgeHeaderTitle = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeHeaderTitle);
        if (profileAgeHeaderTitle == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeHeaderTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        ImageView profileAgeImage = (ImageView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeImage);
        if (profileAgeImage == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeImage);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        // The cast assumes the widget under this id is a RecyclerView or one of its subclasses.
        RecyclerView profileAgeRecycler = (RecyclerView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeRecycler);
        if (profileAgeRecycler == null) {
            String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeRecycler);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
        }
        Button profileAgeSkip = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeSkip);
        if (profileAgeSkip == null) {
            String resourceName5 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeSkip);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
        }
        Toolbar profileAgeToolbar = (Toolbar) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.profileAgeToolbar);
        // The toolbar is the final lookup, so the success branch sits here, and the throw below
        // only covers a missing toolbar.
        if (profileAgeToolbar != null) {
            return new FragmentProfileAgeBinding((LinearLayout) view, profileAgeContinue, profileAgeHeaderTitle, profileAgeImage, profileAgeRecycler, profileAgeSkip, profileAgeToolbar);
        }
        String resourceName6 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.profileAgeToolbar);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName6));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
