/*
 * Binds the category_vod_item layout: a CardView root with an image and a LockCorner. bind checks
 * for both children by id and throws a NullPointerException naming whichever is missing first.
 * Both inflate overloads end in bind, the shorter one with no parent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;

public final class CategoryVodItemBinding implements ViewBinding {
  @NonNull
  public final ImageView categoryVodItemImage;

  @NonNull
  public final LockCorner categoryVodItemLock;

  @NonNull
  public final CardView rootView;

  /**
   * rootCard is the same object as rootView and is not stored.
   */
  public CategoryVodItemBinding(@NonNull CardView rootView, @NonNull CardView rootCard,
      @NonNull ImageView categoryVodItemImage, @NonNull LockCorner categoryVodItemLock) {
    this.rootView = rootView;
    this.categoryVodItemImage = categoryVodItemImage;
    this.categoryVodItemLock = categoryVodItemLock;
  }

  @NonNull
  public static CategoryVodItemBinding bind(@NonNull View view) {
    // Casting up front means a wrong root type fails before any child lookup.
    CardView rootCard = (CardView) view;
    int id;
    missingId: {
      id = R.id.categoryVodItemImage;
      ImageView categoryVodItemImage = ViewBindings.findChildViewById(view, id);
      if (categoryVodItemImage == null) {
        break missingId;
      }

      id = R.id.categoryVodItemLock;
      LockCorner categoryVodItemLock = ViewBindings.findChildViewById(view, id);
      if (categoryVodItemLock == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null views.
      return new CategoryVodItemBinding((CardView) view, rootCard, categoryVodItemImage,
          categoryVodItemLock);
    }
    // id holds the last value assigned in the block, which is the view whose lookup returned null;
    // for example, a layout lacking the lock reports categoryVodItemLock.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CategoryVodItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryVodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build layout params; adding the root to parent is left to
    // the branch below.
    View root = inflater.inflate(R.layout.category_vod_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
