/*
 * Binds the unsubscribe bottom sheet, a LinearLayout root holding the unsubscribeNow and
 * unsubscribeEndOfTerm buttons. Both inflate overloads always inflate unattached and then bind the
 * layout's own root. bind throws with the resource name of the first button it cannot find.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentDialogUnsubscribeBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;
  public FragmentDialogUnsubscribeBottomSheetBinding(LinearLayout rootView,
      LinearLayout rootLayout, Button unsubscribeEndOfTerm, Button unsubscribeNow) {
    this.rootView = rootView;
  }

  public static FragmentDialogUnsubscribeBottomSheetBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with attachToRoot false keeps root as the LinearLayout itself, which bind casts;
   * adding it to parent afterwards requires parent to be non-null.
   */
  public static FragmentDialogUnsubscribeBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_unsubscribe_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogUnsubscribeBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      // The root layout is also handed over as its own view.
      LinearLayout rootView_ = (LinearLayout) rootView;

      // The root cast has already run, so a root that is not a LinearLayout fails with
      // ClassCastException before either button is looked up.
      id = R.id.unsubscribeEndOfTerm;
      Button unsubscribeEndOfTerm = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeEndOfTerm == null) {
        break missingId;
      }

      id = R.id.unsubscribeNow;
      Button unsubscribeNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeNow == null) {
        break missingId;
      }

      return new FragmentDialogUnsubscribeBottomSheetBinding(rootView_, rootView_,
          unsubscribeEndOfTerm, unsubscribeNow);
    }
    // id holds unsubscribeEndOfTerm if the first lookup failed, and unsubscribeNow otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
