/*
 * Wraps the search result row layout in typed references to its seven child views plus the
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind. bind resolves
 * each child by id in a fixed order and casts it to the expected view class, then either
 * constructs the binding or throws naming the first absent id. Two children are cast to the
 * project view classes LiveProgressRing and LockCorner, so the layout must declare those classes
 * or subclasses of them.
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

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class SearchItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView searchItemFlag;

  @NonNull
  public final ImageView searchItemImage;

  @NonNull
  public final LiveProgressRing searchItemLiveProgressRing;

  @NonNull
  public final LockCorner searchItemLockImage;

  @NonNull
  public final TextView searchItemMultiContentTypeLabel;

  @NonNull
  public final TextView searchItemSubtitle;

  @NonNull
  public final TextView searchItemTitle;

  /**
   * Parameters use short names and map to the searchItem-prefixed fields; the LockCorner parameter
   * ends up in searchItemLockImage.
   */
  public SearchItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView flag,
      @NonNull ImageView image, @NonNull LiveProgressRing liveProgressRing,
      @NonNull LockCorner lockCorner, @NonNull TextView multiContentTypeLabel,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.searchItemFlag = flag;
    this.searchItemImage = image;
    this.searchItemLiveProgressRing = liveProgressRing;
    this.searchItemLockImage = lockCorner;
    this.searchItemMultiContentTypeLabel = multiContentTypeLabel;
    this.searchItemSubtitle = subtitle;
    this.searchItemTitle = title;
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the root from
    // it without adding the view. Attachment, if asked for, is done by the addView below.
    View root = inflater.inflate(R.layout.search_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.search_item_flag;
      TextView flag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = R.id.search_item_image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.search_item_live_progress_ring;
      // The cast succeeds only if the view under this id is a LiveProgressRing or a subclass.
      // Otherwise ClassCastException escapes bind instead of the missing-view error.
      LiveProgressRing liveProgressRing =
          (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (liveProgressRing == null) {
        break missingId;
      }

      id = R.id.search_item_lock_image;
      LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(rootView, id);
      if (lockCorner == null) {
        break missingId;
      }

      id = R.id.search_item_multi_content_type_label;
      TextView multiContentTypeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (multiContentTypeLabel == null) {
        break missingId;
      }

      id = R.id.search_item_subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.search_item_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Argument order must match the constructor: flag, image, ring, lock, label, subtitle,
      // title.
      return new SearchItemBinding((ConstraintLayout) rootView, flag, image, liveProgressRing,
          lockCorner, multiContentTypeLabel, subtitle, title);
    }
    // Example: a layout without search_item_subtitle passes the first five checks and fails there,
    // so the message names the subtitle id even if the title is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
