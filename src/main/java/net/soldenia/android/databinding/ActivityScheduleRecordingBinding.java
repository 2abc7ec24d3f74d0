/*
 * Binds the schedule recording layout, whose ConstraintLayout root holds cancel and confirm
 * buttons, a fragment container and a toolbar. inflate inflates the layout and passes the root to
 * bind. bind checks the buttons, the container and the toolbar by id, then calls the constructor,
 * which keeps the root, both buttons and the toolbar as fields. A missing id ends in a
 * NullPointerException naming it.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the schedule recording layout. */
public final class ActivityScheduleRecordingBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Button cancelButton;

  @NonNull public final Button confirmButton;

  /**
   * Filled from the view with id scheduleRecordingToolbar, not from an id named toolbar.
   */
  @NonNull public final Toolbar toolbar;

  /**
   * Parameters arrive in the order bind finds them, with the root passed twice: once as rootView
   * and once as rootLayout.
   */
  public ActivityScheduleRecordingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonCancelScheduleRecording,
      @NonNull Button buttonConfirmScheduleRecording, @NonNull ConstraintLayout rootLayout,
      @NonNull FragmentContainerView scheduleRecordingFragmentContainer,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = buttonCancelScheduleRecording;
    this.confirmButton = buttonConfirmScheduleRecording;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityScheduleRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduleRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done once, by the addView below.
    View root = inflater.inflate(R.layout.activity_schedule_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScheduleRecordingBinding bind(@NonNull View rootView) {
    int id;
    // If the cancel button is missing, the block exits before the confirm button is searched, so
    // the message names buttonCancelScheduleRecording.
    missingId: {
      id = R.id.buttonCancelScheduleRecording;
      Button buttonCancelScheduleRecording = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonCancelScheduleRecording == null) {
        break missingId;
      }

      id = R.id.buttonConfirmScheduleRecording;
      Button buttonConfirmScheduleRecording = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirmScheduleRecording == null) {
        break missingId;
      }

      // The root is reused instead of looked up, so no id is checked here. A non-ConstraintLayout
      // root throws ClassCastException at this cast.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.scheduleRecordingFragmentContainer;
      FragmentContainerView scheduleRecordingFragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleRecordingFragmentContainer == null) {
        break missingId;
      }

      // A toolbar carrying a generic toolbar id would not satisfy this lookup, because only
      // scheduleRecordingToolbar is searched.
      id = R.id.scheduleRecordingToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityScheduleRecordingBinding((ConstraintLayout) rootView,
          buttonCancelScheduleRecording, buttonConfirmScheduleRecording, rootLayout,
          scheduleRecordingFragmentContainer, toolbar);
    }
    // Reads the entry name of the id that failed, giving a readable message such as one ending in
    // id/scheduleRecordingFragmentContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
