/*
 * Binds the purchase code layout, whose LinearLayout root holds a fragment container and a
 * toolbar. inflate inflates the layout and hands the root to bind. bind checks that both views
 * exist before building the binding, which exposes the root and the toolbar. A missing view ends
 * in a NullPointerException naming its id.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the purchase code layout. */
public final class ActivityPurchaseCodeBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final Toolbar toolbar;

  public ActivityPurchaseCodeBinding(@NonNull LinearLayout rootView,
      @NonNull FragmentContainerView purchaseCodeFragmentContainer, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the addView below attaches the
    // root once.
    View root = inflater.inflate(R.layout.activity_purchase_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseCodeBinding bind(@NonNull View rootView) {
    int id;
    // The container is checked first, so when both views are missing the error names
    // purchase_code_fragment_container.
    missingId: {
      id = R.id.purchase_code_fragment_container;
      FragmentContainerView purchaseCodeFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (purchaseCodeFragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the inflated root is another
      // type, which the id checks above cannot catch.
      return new ActivityPurchaseCodeBinding((LinearLayout) rootView,
          purchaseCodeFragmentContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
