/*
 * Binds the layout for deleting recordings from a list, with cancel and validate buttons, a
 * RecyclerView, a toolbar and a total duration text. inflate inflates the layout and passes the
 * root to bind. bind resolves the five ids in order and hands the views to the constructor, which
 * stores them in the public fields. If any id is missing, a NullPointerException names the first
 * one that failed.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the recording delete list layout. */
public final class ActivityRecordingDeleteListBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Comes from the view with id button_cancel; validateButton likewise comes from button_validate.
   */
  @NonNull public final Button cancelButton;

  @NonNull public final Button validateButton;

  @NonNull public final RecyclerView list;

  @NonNull public final Toolbar toolbar;

  @NonNull public final TextView totalDuration;

  /**
   * Parameter names follow the layout ids, such as buttonCancel, while the fields use names such
   * as cancelButton; the order of the arguments is what pairs them.
   */
  public ActivityRecordingDeleteListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancel, @NonNull Button buttonValidate,
      @NonNull RecyclerView list, @NonNull Toolbar toolbar,
      @NonNull TextView totalDuration) {
    this.rootView = rootView;
    this.cancelButton = buttonCancel;
    this.validateButton = buttonValidate;
    this.list = list;
    this.toolbar = toolbar;
    this.totalDuration = totalDuration;
  }

  @NonNull
  public static ActivityRecordingDeleteListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingDeleteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the root takes layout params from parent but is attached only
    // by the addView below.
    View root = inflater.inflate(R.layout.activity_recording_delete_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingDeleteListBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so when the block is left early it holds the id that failed.
    // If list is missing, the message names list, even when later views such as total_duration are
    // missing too.
    missingId: {
      id = R.id.button_cancel;
      Button buttonCancel = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_validate;
      Button buttonValidate = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonValidate == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_duration;
      TextView totalDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type throws
      // ClassCastException here.
      return new ActivityRecordingDeleteListBinding((ConstraintLayout) rootView, buttonCancel,
          buttonValidate, list, toolbar, totalDuration);
    }
    // The resource name is resolved from the root's Resources, so the message carries the full
    // package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
