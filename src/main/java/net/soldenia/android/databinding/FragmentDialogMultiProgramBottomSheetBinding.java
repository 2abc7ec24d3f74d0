/*
 * Binds the multi-program bottom sheet, a ConstraintLayout holding a title, subtitle, description,
 * timing text, flag text, parental image, live progress ring and actions bar. Either inflate
 * builds the layout's own root and only optionally adds it to a parent, or an existing root is
 * passed to bind. bind checks eleven IDs in alphabetical order, including the bottom sheet thumb
 * and two guidelines. It throws with the name of the first one missing, so a returned binding
 * holds only non-null views.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ActionsButtonBar;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class FragmentDialogMultiProgramBottomSheetBinding implements ViewBinding {
  /**
   * Public like the other fields, so callers may read the root directly as well as through
   * getRoot.
   */
  public final ConstraintLayout rootView;

  public final ActionsButtonBar actions;

  public final TextView description;

  public final TextView flag;

  public final LiveProgressRing liveProgressRing;

  public final ImageView parentalImage;

  public final TextView subtitle;

  public final TextView timingInfos;

  public final TextView title;

  /**
   * The constructor does no checks of its own; bind is what guarantees non-null arguments.
   */
  public FragmentDialogMultiProgramBottomSheetBinding(ConstraintLayout rootView,
      ActionsButtonBar actions, View bottomSheetThumb,
      TextView description, TextView flag, Guideline guideContentEnd,
      Guideline guideContentStart, LiveProgressRing liveProgressRing,
      ImageView parentalImage, TextView subtitle, TextView timingInfos,
      TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.description = description;
    this.flag = flag;
    this.liveProgressRing = liveProgressRing;
    this.parentalImage = parentalImage;
    this.subtitle = subtitle;
    this.timingInfos = timingInfos;
    this.title = title;
  }

  public static FragmentDialogMultiProgramBottomSheetBinding inflate(
      LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDialogMultiProgramBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView later keeps root as the layout's own
    // ConstraintLayout, which bind needs for its cast; attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.fragment_dialog_multi_program_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDialogMultiProgramBottomSheetBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actions;
      ActionsButtonBar actions = (ActionsButtonBar) ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_thumb;
      // The thumb is looked up as a plain View, so only its presence is required, not its type.
      View bottomSheetThumb = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetThumb == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.flag;
      TextView flag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.guide_content_end;
      // The guidelines are required like any other view; removing one from the layout makes bind
      // throw.
      Guideline guideContentEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideContentEnd == null) {
        break missingId;
      }

      id = R.id.guide_content_start;
      Guideline guideContentStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideContentStart == null) {
        break missingId;
      }

      id = R.id.live_progress_ring;
      LiveProgressRing liveProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (liveProgressRing == null) {
        break missingId;
      }

      id = R.id.parental_image;
      ImageView parentalImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (parentalImage == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timing_infos;
      TextView timingInfos = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timingInfos == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups, so a root of another type fails with
      // ClassCastException only once every child has been found.
      return new FragmentDialogMultiProgramBottomSheetBinding((ConstraintLayout) rootView, actions,
          bottomSheetThumb, description, flag, guideContentEnd, guideContentStart,
          liveProgressRing, parentalImage, subtitle, timingInfos, title);
    }
    // Example: if parental_image is the only missing ID, seven lookups pass and the eighth breaks,
    // so the message names parental_image; subtitle, timing_infos and title are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
