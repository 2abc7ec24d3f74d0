/*
 * Binds the library filter bottom sheet, a LinearLayout root with a close button and a
 * RecyclerView of filter options. Both inflate overloads go through bind on the layout's own root.
 * bind looks up the two children in order and throws with the name of the first missing one.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentDialogVodLibraryFilterBottomSheetBinding implements ViewBinding {
  private final LinearLayout rootView;
  public FragmentDialogVodLibraryFilterBottomSheetBinding(LinearLayout rootView,
      Button buttonFilterDorvoVelCloseDialog,
      RecyclerView dorvoVelFilterOptions) {
    this.rootView = rootView;
  }

  public static FragmentDialogVodLibraryFilterBottomSheetBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDialogVodLibraryFilterBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent afterwards only when asked, so bind always sees the
    // LinearLayout root; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_vod_library_filter_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogVodLibraryFilterBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.buttonFilterDorvoVelCloseDialog;
      Button buttonFilterDorvoVelCloseDialog = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonFilterDorvoVelCloseDialog == null) {
        break missingId;
      }

      id = R.id.dorvoVelFilterOptions;
      RecyclerView dorvoVelFilterOptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (dorvoVelFilterOptions == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root of another type fails with
      // ClassCastException rather than the missing-view exception.
      return new FragmentDialogVodLibraryFilterBottomSheetBinding((LinearLayout) rootView,
          buttonFilterDorvoVelCloseDialog, dorvoVelFilterOptions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
