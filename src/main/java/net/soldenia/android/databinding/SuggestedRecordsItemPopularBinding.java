/*
 * Checks the suggested-records popular item layout for five required child views and keeps only
 * its ConstraintLayout root. inflate builds the layout and passes the root to bind. bind resolves
 * the ids in a fixed order, casting each to its expected class, and throws naming the first one it
 * cannot find. A successful bind proves the layout's shape but leaves no child references behind.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class SuggestedRecordsItemPopularBinding implements ViewBinding {
  /**
   * No child fields exist, so code using this binding reaches the child views only through
   * getRoot().
   */
  private final ConstraintLayout rootView;
  // The child views are only checked for presence, not kept.
  public SuggestedRecordsItemPopularBinding(@NonNull ConstraintLayout rootView,
      @NonNull LiveProgressRing suggestRecordPopularChannelLogo,
      @NonNull ImageView suggestRecordPopularLock, @NonNull ImageView norveRixPopularImage,
      @NonNull TextView norveRixPopularProgramTime,
      @NonNull TextView norveRixPopularProgramTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public static SuggestedRecordsItemPopularBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedRecordsItemPopularBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, is used only for the root's layout params. The optional addView
    // below attaches the root and needs a non-null parent.
    View root = inflater.inflate(R.layout.suggested_records_item_popular, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedRecordsItemPopularBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.suggestRecordPopularChannelLogo;
      // The view under suggestRecordPopularChannelLogo must be a LiveProgressRing or a subclass.
      // Otherwise the cast throws ClassCastException instead of the missing-view error.
      LiveProgressRing suggestRecordPopularChannelLogo =
          (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (suggestRecordPopularChannelLogo == null) {
        break missingId;
      }

      id = R.id.suggestRecordPopularLock;
      // suggestRecordPopular… and norveRixPopular… are different id prefixes, and each must
      // match the layout exactly.
      ImageView suggestRecordPopularLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (suggestRecordPopularLock == null) {
        break missingId;
      }

      id = R.id.norveRixPopularImage;
      ImageView norveRixPopularImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (norveRixPopularImage == null) {
        break missingId;
      }

      id = R.id.norveRixPopularProgramTime;
      TextView norveRixPopularProgramTime =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (norveRixPopularProgramTime == null) {
        break missingId;
      }

      id = R.id.norveRixPopularProgramTitle;
      TextView norveRixPopularProgramTitle =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (norveRixPopularProgramTitle == null) {
        break missingId;
      }

      // All five references are passed only to be discarded by the constructor. Their lookup order
      // above decides which id a failure reports.
      return new SuggestedRecordsItemPopularBinding((ConstraintLayout) rootView,
          suggestRecordPopularChannelLogo, suggestRecordPopularLock, norveRixPopularImage,
          norveRixPopularProgramTime, norveRixPopularProgramTitle);
    }
    // Example: with norveRixPopularProgramTime and norveRixPopularProgramTitle both absent, the
    // time id is reported, since its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
