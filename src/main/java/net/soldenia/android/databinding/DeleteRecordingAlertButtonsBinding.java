/*
 * Binds the delete_recording_alert_buttons layout, a LinearLayout with a cancel and a confirm
 * button, and exposes both buttons as fields. bind finds them by the ids cancel and confirm, in
 * that order. It throws a NullPointerException carrying the resource name of the first one it
 * cannot find.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class DeleteRecordingAlertButtonsBinding implements ViewBinding {
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final LinearLayout rootView;

  public DeleteRecordingAlertButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull Button cancelButton, @NonNull Button confirmButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @NonNull
  public static DeleteRecordingAlertButtonsBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // If cancel is absent, the search ends here and confirm is never looked up.
      id = R.id.cancel;
      Button cancelButton = ViewBindings.findChildViewById(view, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm;
      Button confirmButton = ViewBindings.findChildViewById(view, id);
      if (confirmButton == null) {
        break missingId;
      }

      return new DeleteRecordingAlertButtonsBinding((LinearLayout) view, cancelButton,
          confirmButton);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DeleteRecordingAlertButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteRecordingAlertButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the LinearLayout itself; with true it would
    // return parent, and the cast in bind would then act on the wrong view.
    View root = inflater.inflate(R.layout.delete_recording_alert_buttons, parent, false);
    if (attachToParent) {
      // Adds the root at the end of parent's children.
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
