/*
 * Wraps the VOD catalog landscape item layout, whose root must be a CardView containing an
 * ImageView with id vodItemLandscapeImage. inflate builds the layout and passes its root to bind,
 * which checks for that one child and keeps only the root.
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

import net.soldenia.androidmobilf.R;

public final class VodCatalogLandscapeItemBinding implements ViewBinding {
  /**
   * Callers reach the image only through getRoot(); no field holds it.
   */
  private final CardView rootView;
  // The child view is only checked for presence, not kept.
  public VodCatalogLandscapeItemBinding(@NonNull CardView rootView,
      @NonNull ImageView vodItemLandscapeImage) {
    this.rootView = rootView;
  }

  @NonNull
  public static VodCatalogLandscapeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodCatalogLandscapeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only. With attachToParent true, the addView below
    // needs it to be non-null.
    View root = inflater.inflate(R.layout.vod_catalog_landscape_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCatalogLandscapeItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.vodItemLandscapeImage;
      ImageView vodItemLandscapeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodItemLandscapeImage == null) {
        break missingId;
      }

      // The root cast requires a CardView; any other root type throws ClassCastException.
      return new VodCatalogLandscapeItemBinding((CardView) rootView, vodItemLandscapeImage);
    }
    // There is only one lookup, so a failure here always names vodItemLandscapeImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
