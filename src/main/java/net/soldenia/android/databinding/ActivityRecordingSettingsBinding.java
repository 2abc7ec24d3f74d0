/*
 * Binds the recording settings layout, whose LinearLayout root holds an extra-hour text, an
 * NpvrProgressBar, a subtitle and a toolbar. inflate inflates the layout and passes the root to
 * bind. bind looks up the four ids, which all begin with recordingSettings, and the constructor
 * stores the views under shorter field names. The first missing id becomes the subject of a
 * NullPointerException.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.uicomponentcore.npvrprogressbar.NpvrProgressBar;

/** View binding for the recording settings layout. */
public final class ActivityRecordingSettingsBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  /**
   * Filled from the view with id recordingSettingsExtraHour. Code that searches by the field name
   * will not find the layout id.
   */
  @NonNull public final TextView extraHourText;

  @NonNull public final NpvrProgressBar progressBar;

  @NonNull public final TextView subtitle;

  @NonNull public final Toolbar toolbar;

  /**
   * Pairs parameters with fields by position: recordingSettingsProgressBar goes to progressBar,
   * recordingSettingsSubtitle to subtitle and recordingSettingsToolbar to toolbar.
   */
  public ActivityRecordingSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordingSettingsExtraHour,
      @NonNull NpvrProgressBar recordingSettingsProgressBar,
      @NonNull TextView recordingSettingsSubtitle, @NonNull Toolbar recordingSettingsToolbar) {
    this.rootView = rootView;
    this.extraHourText = recordingSettingsExtraHour;
    this.progressBar = recordingSettingsProgressBar;
    this.subtitle = recordingSettingsSubtitle;
    this.toolbar = recordingSettingsToolbar;
  }

  @NonNull
  public static ActivityRecordingSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordingSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params during inflation; attaching happens once, in the
    // branch below.
    View root = inflater.inflate(R.layout.activity_recording_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordingSettingsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id keeps the value of the current one. A missing
    // progress bar therefore stops the block before the subtitle and toolbar are searched.
    missingId: {
      id = R.id.recordingSettingsExtraHour;
      TextView recordingSettingsExtraHour = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordingSettingsExtraHour == null) {
        break missingId;
      }

      id = R.id.recordingSettingsProgressBar;
      NpvrProgressBar recordingSettingsProgressBar = (NpvrProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (recordingSettingsProgressBar == null) {
        break missingId;
      }

      id = R.id.recordingSettingsSubtitle;
      TextView recordingSettingsSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recordingSettingsSubtitle == null) {
        break missingId;
      }

      id = R.id.recordingSettingsToolbar;
      Toolbar recordingSettingsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (recordingSettingsToolbar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException, not the
      // missing-view error.
      return new ActivityRecordingSettingsBinding((LinearLayout) rootView,
          recordingSettingsExtraHour, recordingSettingsProgressBar, recordingSettingsSubtitle,
          recordingSettingsToolbar);
    }
    // Converts the numeric id into its full resource name so that the exception names the view
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
