/*
 * Binds one item of a multi-program sub-menu: a ConstraintLayout with an action bar, two
 * guidelines, a flag text, an image, a live progress ring, a lock image and a title. inflate
 * creates the view and passes it to bind, which finds all eight children by id in a fixed order
 * and throws naming the first missing one. The action bar, flag, image, ring, lock image and title
 * are exposed as public final fields, set once by the constructor, so callers reach them directly.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.android.ui.views.ActionsButtonBar;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class MultiProgramSubMenuItemBinding implements ViewBinding {
  /**
   * Also returned by getRoot; being public, it can be read directly as well.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ActionsButtonBar actions;

  @NonNull
  public final TextView multiProgramProgramItemFlag;

  @NonNull
  public final ImageView multiProgramProgramItemImage;

  /**
   * Custom ring view from the core views package; bind requires it to be present but does not
   * configure it.
   */
  @NonNull
  public final LiveProgressRing multiProgramProgramItemLiveProgressRing;

  @NonNull
  public final ImageView multiProgramProgramItemLockImage;

  @NonNull
  public final TextView multiProgramProgramItemTitle;

  /**
   * The argument order matches the order in which bind finds the views; the two guidelines take
   * the slots after actions.
   */
  public MultiProgramSubMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActionsButtonBar actions,
      @NonNull Guideline guideContentEnd, @NonNull Guideline guideContentStart,
      @NonNull TextView flag, @NonNull ImageView image, @NonNull LiveProgressRing progressRing,
      @NonNull ImageView lockImage, @NonNull TextView title) {
    this.rootView = rootView;
    this.actions = actions;
    this.multiProgramProgramItemFlag = flag;
    this.multiProgramProgramItemImage = image;
    this.multiProgramProgramItemLiveProgressRing = progressRing;
    this.multiProgramProgramItemLockImage = lockImage;
    this.multiProgramProgramItemTitle = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiProgramSubMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiProgramSubMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attachment happens in the explicit
    // addView below.
    View root = inflater.inflate(R.layout.multi_program_sub_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiProgramSubMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookup order fixes which id the exception names: if actions exists but guide_content_end
      // does not, the break leaves id at R.id.guide_content_end and the message names that
      // resource.
      id = R.id.actions;
      ActionsButtonBar actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.guide_content_end;
      // Guidelines only help position other views, but they still must be present for bind to
      // succeed.
      Guideline guideContentEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideContentEnd == null) {
        break missingId;
      }

      id = R.id.guide_content_start;
      Guideline guideContentStart = ViewBindings.findChildViewById(rootView, id);
      if (guideContentStart == null) {
        break missingId;
      }

      id = R.id.multi_program_program_item_flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.multi_program_program_item_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.multi_program_program_item_live_progress_ring;
      LiveProgressRing progressRing = ViewBindings.findChildViewById(rootView, id);
      if (progressRing == null) {
        break missingId;
      }

      id = R.id.multi_program_program_item_lock_image;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.multi_program_program_item_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; another type throws
      // ClassCastException after all lookups pass.
      return new MultiProgramSubMenuItemBinding((ConstraintLayout) rootView, actions,
          guideContentEnd, guideContentStart, flag, image, progressRing, lockImage, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
