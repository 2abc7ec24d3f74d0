/*
 * Inflates or wraps the purchase code creation layout, a LinearLayout root that must contain a
 * fragment host container and a toolbar. bind checks the container first and the toolbar second,
 * and the id of whichever lookup fails goes into the NullPointerException message; only the root
 * is exposed afterwards.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityCreatePurchaseCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * Only the root is stored; the host container and toolbar are reached through getRoot.
     */
    public ActivityCreatePurchaseCodeBinding(LinearLayout rootView, FragmentContainerView createPurchaseCodeHostFragment, Toolbar createPurchaseCodeToolbar) {
        this.rootView = rootView;
    }

    public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreatePurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added to the parent only when attachToParent
        // is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_create_purchase_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityCreatePurchaseCodeBinding bind(View rootView) {
        int id = R.id.createPurchaseCodeHostFragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.createPurchaseCodeHostFragment);
        if (fragmentContainerView != null) {
            id = R.id.createPurchaseCodeToolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.createPurchaseCodeToolbar);
            if (toolbar != null) {
                // The root must be a LinearLayout, or this cast throws ClassCastException.
                return new ActivityCreatePurchaseCodeBinding((LinearLayout) rootView, fragmentContainerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
