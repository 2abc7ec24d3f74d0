/*
 * Checks the VOD catalog banner layout for its playlist button, a guideline, a banner image and a
 * banner title, keeping only the ConstraintLayout root. inflate builds the layout and hands the
 * root to bind, which resolves the four ids in order and throws naming the first one absent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VodCatalogBannerItemBinding implements ViewBinding {
  /**
   * Only the root is stored, so the button and the other children must be found through getRoot()
   * to be used.
   */
  private final ConstraintLayout rootView;
  // The child views are only checked for presence, not kept.
  public VodCatalogBannerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonVodBannerPlaylist, @NonNull Guideline guide,
      @NonNull ImageView vodBannerImage, @NonNull TextView vodBannerTitle) {
    this.rootView = rootView;
  }

  @NonNull
  public static VodCatalogBannerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodCatalogBannerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false leaves the parent only as the source of layout params. The addView below does
    // the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.vod_catalog_banner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodCatalogBannerItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.buttonVodBannerPlaylist;
      Button buttonVodBannerPlaylist = (Button) ViewBindings.findChildViewById(rootView, id);
      if (buttonVodBannerPlaylist == null) {
        break missingId;
      }

      // The id guide_content_center_vertical is bound to the guide parameter and must name a
      // Guideline, or the cast throws ClassCastException.
      id = R.id.guide_content_center_vertical;
      Guideline guide = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guide == null) {
        break missingId;
      }

      id = R.id.vodBannerImage;
      ImageView vodBannerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (vodBannerImage == null) {
        break missingId;
      }

      id = R.id.vodBannerTitle;
      TextView vodBannerTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (vodBannerTitle == null) {
        break missingId;
      }

      // Returning requires all four lookups to succeed, even though the constructor keeps none of
      // them.
      return new VodCatalogBannerItemBinding((ConstraintLayout) rootView, buttonVodBannerPlaylist,
          guide, vodBannerImage, vodBannerTitle);
    }
    // Example: a banner layout lacking only the Button fails at the first check and reports
    // buttonVodBannerPlaylist.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
