/*
 * Binds the dialog_generic layout, a ConstraintLayout with a title, a message, and cancel and
 * confirm buttons. The four children are exposed as fields and the root through getRoot. bind
 * casts the root, then looks up cancel, confirm, message and title by id, and throws a
 * NullPointerException naming the first one missing. Both inflate overloads end in bind.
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

public final class DialogGenericBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; read it through getRoot.
   */
  private final ConstraintLayout rootView;
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView messageView;

  /**
   * Holds the view found under generic_dialog_title, which the constructor receives as titleView.
   */
  @NonNull
  public final TextView genericDialogTitle;

  /**
   * rootLayout is the same object as rootView and is not kept.
   */
  public DialogGenericBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView messageView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageView = messageView;
    this.genericDialogTitle = titleView;
  }

  @NonNull
  public static DialogGenericBinding bind(@NonNull View view) {
    // Cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException ahead of the missing-view check.
    ConstraintLayout rootLayout = (ConstraintLayout) view;
    int id;
    missingId: {
      id = R.id.generic_dialog_cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(view, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.generic_dialog_confirm_button;
      Button confirmButton = ViewBindings.findChildViewById(view, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.generic_dialog_message;
      TextView messageView = ViewBindings.findChildViewById(view, id);
      if (messageView == null) {
        break missingId;
      }

      // The title is looked up last, so its absence is reported only when the buttons and message
      // were all found.
      id = R.id.generic_dialog_title;
      TextView titleView = ViewBindings.findChildViewById(view, id);
      if (titleView == null) {
        break missingId;
      }

      return new DialogGenericBinding((ConstraintLayout) view, rootLayout, cancelButton,
          confirmButton, messageView, titleView);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGenericBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_generic, parent, false);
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
