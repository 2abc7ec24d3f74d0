/*
 * Binds the custom_cast_chooser_dialog layout, a LinearLayout holding a RecyclerView of devices
 * and a ContentLoadingProgressBar. Both children become public fields once bind has found them by
 * id. bind throws a NullPointerException naming the first missing one, and inflate creates the
 * layout and routes it through bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class CustomCastChooserDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Found under the id devices.
   */
  @NonNull
  public final RecyclerView devicesList;

  /**
   * Found under the id loader.
   */
  @NonNull
  public final ContentLoadingProgressBar loaderProgressBar;

  public CustomCastChooserDialogBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView devicesList, @NonNull ContentLoadingProgressBar loaderProgressBar) {
    this.rootView = rootView;
    this.devicesList = devicesList;
    this.loaderProgressBar = loaderProgressBar;
  }

  @NonNull
  public static CustomCastChooserDialogBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // The RecyclerView is looked up first, so when both children are missing the error names
      // devices.
      id = R.id.devices;
      RecyclerView devicesList = ViewBindings.findChildViewById(view, id);
      if (devicesList == null) {
        break missingId;
      }

      id = R.id.loader;
      ContentLoadingProgressBar loaderProgressBar = ViewBindings.findChildViewById(view, id);
      if (loaderProgressBar == null) {
        break missingId;
      }

      // The root is cast last, so a root of another type throws ClassCastException only after both
      // children were found.
      return new CustomCastChooserDialogBinding((LinearLayout) view, devicesList,
          loaderProgressBar);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CustomCastChooserDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCastChooserDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_cast_chooser_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
