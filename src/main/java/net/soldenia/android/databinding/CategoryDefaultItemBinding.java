/*
 * Wraps the category_default_item layout, a CardView holding an image, a LiveProgressRing and a
 * LockCorner, as a view binding. inflate creates the layout unattached and passes its root to
 * bind. bind finds the three children by id and throws a NullPointerException naming the first one
 * it cannot find.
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
import net.soldenia.core.ui.views.LiveProgressRing;

public final class CategoryDefaultItemBinding implements ViewBinding {
  @NonNull
  public final ImageView categoryLiveItemImage;

  @NonNull
  public final LiveProgressRing categoryLiveProgressRing;

  @NonNull
  public final LockCorner categoryLiveLock;

  @NonNull
  public final CardView rootView;

  public CategoryDefaultItemBinding(@NonNull CardView rootView,
      @NonNull CardView rootCard, @NonNull ImageView categoryLiveItemImage,
      @NonNull LiveProgressRing categoryLiveProgressRing, @NonNull LockCorner categoryLiveLock) {
    this.rootView = rootView;
    this.categoryLiveItemImage = categoryLiveItemImage;
    this.categoryLiveProgressRing = categoryLiveProgressRing;
    this.categoryLiveLock = categoryLiveLock;
  }

  @NonNull
  public static CategoryDefaultItemBinding bind(@NonNull View view) {
    // The cast happens before any lookup, so a root that is not a CardView fails with
    // ClassCastException even when every child is present.
    CardView rootCard = (CardView) view;
    int id;
    // Lookups run image, then progress ring, then lock; the first null breaks out with id naming
    // that view, so the error reports the earliest missing child.
    missingId: {
      id = R.id.categoryLiveItemImage;
      ImageView categoryLiveItemImage = ViewBindings.findChildViewById(view, id);
      if (categoryLiveItemImage == null) {
        break missingId;
      }

      // The resource id here is categoryLiveItemProgressRing while the field is
      // categoryLiveProgressRing; renaming either side must keep this lookup pointing at the id
      // declared in the layout.
      id = R.id.categoryLiveItemProgressRing;
      LiveProgressRing categoryLiveProgressRing = ViewBindings.findChildViewById(view, id);
      if (categoryLiveProgressRing == null) {
        break missingId;
      }

      id = R.id.categoryLiveLock;
      LockCorner categoryLiveLock = ViewBindings.findChildViewById(view, id);
      if (categoryLiveLock == null) {
        break missingId;
      }

      return new CategoryDefaultItemBinding((CardView) view, rootCard, categoryLiveItemImage,
          categoryLiveProgressRing, categoryLiveLock);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CategoryDefaultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryDefaultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the inflated CardView rather than
    // parent, and that is what bind must receive.
    View root = inflater.inflate(R.layout.category_default_item, parent, false);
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
