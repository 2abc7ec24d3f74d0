/*
 * Inflates or wraps the purchase code editing layout, whose LinearLayout root must hold a fragment
 * host container and a toolbar. bind looks for the container, then the toolbar, and stops at the
 * first one not found with a NullPointerException naming its id. The binding then keeps only the
 * root.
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

public final class ActivityEditPurchaseCodeBinding implements ViewBinding {
    private final LinearLayout rootView;
    /**
     * The host container and toolbar arguments are not kept; getRoot is the only view this binding
     * returns.
     */
    public ActivityEditPurchaseCodeBinding(LinearLayout rootView, FragmentContainerView editPurchaseCodeHostFragment, Toolbar editPurchaseCodeToolbar) {
        this.rootView = rootView;
    }

    public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityEditPurchaseCodeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately and needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_edit_purchase_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityEditPurchaseCodeBinding bind(View rootView) {
        int id = R.id.editPurchaseCodeHostFragment;
        FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(rootView, R.id.editPurchaseCodeHostFragment);
        if (fragmentContainerView != null) {
            id = R.id.editPurchaseCodeToolbar;
            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.editPurchaseCodeToolbar);
            if (toolbar != null) {
                return new ActivityEditPurchaseCodeBinding((LinearLayout) rootView, fragmentContainerView, toolbar);
            }
        }
        // For example, a layout with the container but no toolbar reports the toolbar's full
        // resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
