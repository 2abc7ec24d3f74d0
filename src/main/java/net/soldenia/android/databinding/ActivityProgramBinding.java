/*
 * Wraps the inflated program details layout and gives callers typed references to its views, so
 * they avoid repeated lookups. Callers either use inflate, which inflates the layout and passes
 * the new root to bind, or call bind directly on a view tree that already exists. bind looks up
 * its ids one by one in a fixed order and builds the instance through the constructor. If any id
 * has no matching view, no binding is returned, and a NullPointerException names the first id that
 * failed. getRoot returns the ConstraintLayout that the layout inflates to.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ActionsButtonBar;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

/** View binding for the program details layout. */
public final class ActivityProgramBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  /**
   * Filled from the view whose id is actions, so the field name and the layout id differ.
   */
  @NonNull public final ActionsButtonBar actionsButtonBar;

  @NonNull public final TextView description;

  @NonNull public final TextView flag;

  @NonNull public final TextView fullCasting;

  @NonNull public final TextView genre;

  @NonNull public final ImageView headerImage;

  @NonNull public final LiveProgressRing liveProgressRing;

  @NonNull public final ImageView parentalImage;

  @NonNull public final TextView subtitle;

  @NonNull public final TextView timingInfo;

  @NonNull public final TextView title;

  @NonNull public final Toolbar toolbar;

  /**
   * Receives views that bind has already found. The constructor itself does no lookup and no null
   * check, so views passed from another tree would go unnoticed.
   */
  public ActivityProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionsButtonBar actions, @NonNull TextView description, @NonNull TextView flag,
      @NonNull TextView fullCasting, @NonNull TextView genre,
      @NonNull Guideline guideContentEnd, @NonNull Guideline guideContentStart,
      @NonNull ImageView headerImage, @NonNull LiveProgressRing liveProgressRing,
      @NonNull ImageView parentalImage, @NonNull ConstraintLayout rootLayout,
      @NonNull TextView subtitle, @NonNull TextView timingInfo, @NonNull TextView title,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionsButtonBar = actions;
    this.description = description;
    this.flag = flag;
    this.fullCasting = fullCasting;
    this.genre = genre;
    this.headerImage = headerImage;
    this.liveProgressRing = liveProgressRing;
    this.parentalImage = parentalImage;
    this.subtitle = subtitle;
    this.timingInfo = timingInfo;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when a parent is given. The parent only supplies layout params
    // for the root, and the addView below does the attaching, so the root is added once.
    View root = inflater.inflate(R.layout.activity_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing id throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityProgramBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching. Breaking out of this block therefore
    // leaves id holding the first id that was not found: if title is absent and every earlier view
    // exists, id equals R.id.title on exit.
    missingId: {
      id = R.id.actions;
      ActionsButtonBar actions = (ActionsButtonBar) ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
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

      id = R.id.full_casting;
      TextView fullCasting = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fullCasting == null) {
        break missingId;
      }

      id = R.id.genre;
      TextView genre = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (genre == null) {
        break missingId;
      }

      id = R.id.guide_content_end;
      Guideline guideContentEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideContentEnd == null) {
        break missingId;
      }

      id = R.id.guide_content_start;
      Guideline guideContentStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideContentStart == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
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

      // The root is cast rather than looked up, so no id check applies. A root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.timing_info;
      TextView timingInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timingInfo == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityProgramBinding((ConstraintLayout) rootView, actions, description, flag,
          fullCasting, genre, guideContentEnd, guideContentStart, headerImage, liveProgressRing,
          parentalImage, rootLayout, subtitle, timingInfo, title, toolbar);
    }
    // getResourceName returns the full package:type/entry form, so a missing subtitle shows up in
    // the message as a name ending in id/subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
