/*
 * Binds a replay catalog tile: a CardView containing a ConstraintLayout container, an image and a
 * LockCorner view. inflate creates the tile from the layout and calls bind, which finds the
 * container, image and lock in that order and throws with the first missing id. The image and lock
 * are then kept as public final fields.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;

public final class ReplayCatalogItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final LockCorner lock;

  public ReplayCatalogItemBinding(@NonNull CardView rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView image,
      @NonNull LockCorner lock) {
    this.rootView = rootView;
    this.image = image;
    this.lock = lock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReplayCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only provides layout params; the tile is attached by the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.replay_catalog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReplayCatalogItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The container is required for bind to succeed, so a layout without it fails before the
      // image or lock are searched.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.lock;
      LockCorner lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      // The CardView cast assumes the layout's top element type; another type throws
      // ClassCastException.
      return new ReplayCatalogItemBinding((CardView) rootView, container, image, lock);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
