/*
 * Binds the replay portal layout, whose ConstraintLayout root holds a header image, a RecyclerView
 * of portal categories, a progress bar and a toolbar. inflate builds the view tree and hands it to
 * bind. bind resolves each id in order before constructing the binding. If any lookup returns
 * null, construction is skipped and a NullPointerException names that id.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the replay portal layout. */
public final class ActivityReplayPortalBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ImageView headerImage;

  /**
   * Filled from the view with id portal_category_list.
   */
  @NonNull public final RecyclerView portalCategoryList;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final Toolbar toolbar;

  public ActivityReplayPortalBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView headerImage,
      @NonNull RecyclerView portalCategoryList, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.portalCategoryList = portalCategoryList;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ActivityReplayPortalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReplayPortalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that only the addView below attaches the root, and the parent
    // still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_replay_portal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReplayPortalBinding bind(@NonNull View rootView) {
    int id;
    // header_image is checked first and toolbar last. With several views missing, the message
    // names the earliest in this order, for example header_image if it is absent.
    missingId: {
      id = R.id.header_image;
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.portal_category_list;
      RecyclerView portalCategoryList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (portalCategoryList == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The binding is built only after all four lookups have returned views. The cast to
      // ConstraintLayout throws ClassCastException for any other root type.
      return new ActivityReplayPortalBinding((ConstraintLayout) rootView, headerImage,
          portalCategoryList, progressBar, toolbar);
    }
    // id still holds the failed lookup's value here, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
