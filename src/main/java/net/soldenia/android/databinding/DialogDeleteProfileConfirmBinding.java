/*
 * Binds the dialog_delete_profile_confirm layout, a ConstraintLayout with cancel and confirm
 * buttons and a message text view. bind requires all three children, checked in the order cancel,
 * confirm, message, and throws naming the first absent one. The binding keeps only the root, so
 * the buttons and message are not fields.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class DialogDeleteProfileConfirmBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  /**
   * The three child views are passed in but not stored.
   */
  public DialogDeleteProfileConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button deleteProfileCancel, @NonNull Button deleteProfileConfirm,
      @NonNull TextView deleteProfileDialogMessage) {
    this.rootView = rootView;
  }

  @NonNull
  public static DialogDeleteProfileConfirmBinding bind(@NonNull View view) {
    // Set before each lookup so the throw after the block names the id whose lookup returned null.
    int id;
    missingId: {
      id = R.id.deleteProfileCancel;
      Button deleteProfileCancel = ViewBindings.findChildViewById(view, id);
      if (deleteProfileCancel == null) {
        break missingId;
      }

      id = R.id.deleteProfileConfirm;
      Button deleteProfileConfirm = ViewBindings.findChildViewById(view, id);
      if (deleteProfileConfirm == null) {
        break missingId;
      }

      id = R.id.deleteProfileDialogMessage;
      TextView deleteProfileDialogMessage = ViewBindings.findChildViewById(view, id);
      if (deleteProfileDialogMessage == null) {
        break missingId;
      }

      // Every child has been found by this point; the only remaining failure is the cast of a root
      // that is not a ConstraintLayout.
      return new DialogDeleteProfileConfirmBinding((ConstraintLayout) view, deleteProfileCancel,
          deleteProfileConfirm, deleteProfileDialogMessage);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogDeleteProfileConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteProfileConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but unattached gives the root layout params for that parent while
    // keeping the root as the returned view.
    View root = inflater.inflate(R.layout.dialog_delete_profile_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
