/*
 * Binds the player toolbar layout, which is inflated directly into a caller-given parent that then
 * serves as the root. bind looks up ten child IDs in a fixed order and throws with the resource
 * name of the first one missing. The order runs from the cast button through the ad labels,
 * options button, picture-in-picture icon, progress ring and title to the toolbar and top bar. The
 * views callers use are public final fields, so a built binding never changes which views it
 * refers to.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ExoPlayerMenuToolbarBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate or the view given to bind, so getRoot may return a container
   * larger than this layout.
   */
  private final View rootView;
  public final TextView playerControlAdCount;

  public final TextView playerControlAdInfoSeparator;

  public final Button playerControlOptions;

  public final ImageView playerControlPip;

  public final LiveProgressRing playerControlProgressRing;

  public final TextView playerControlTitle;

  public final Toolbar playerControlToolbar;

  public ExoPlayerMenuToolbarBinding(View rootView,
      CustomCastButton mediaRouteButton, TextView playerControlAdCount,
      TextView playerControlAdInfoSeparator, TextView playerControlAdTimeRemaining,
      Button playerControlOptions, ImageView playerControlPip,
      LiveProgressRing playerControlProgressRing, TextView playerControlTitle,
      Toolbar playerControlToolbar, View playerControlTopBar) {
    this.rootView = rootView;
    this.playerControlAdCount = playerControlAdCount;
    this.playerControlAdInfoSeparator = playerControlAdInfoSeparator;
    this.playerControlOptions = playerControlOptions;
    this.playerControlPip = playerControlPip;
    this.playerControlProgressRing = playerControlProgressRing;
    this.playerControlTitle = playerControlTitle;
    this.playerControlToolbar = playerControlToolbar;
  }

  /**
   * parent must be non-null because the layout is attached straight to it; the explicit check
   * fails with the name "parent" before any inflation.
   */
  public static ExoPlayerMenuToolbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaching with the two-argument inflate puts the layout under parent, which is why bind
    // searches parent rather than a returned view.
    inflater.inflate(R.layout.exo_player_menu_toolbar, parent);
    return bind(parent);
  }

  public static ExoPlayerMenuToolbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.media_route_button;
      // The cast to CustomCastButton fails with ClassCastException if the view under this ID is of
      // another type; each later cast behaves the same way.
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.player_control_ad_count;
      TextView playerControlAdCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlAdCount == null) {
        break missingId;
      }

      id = R.id.player_control_ad_info_separator;
      TextView playerControlAdInfoSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlAdInfoSeparator == null) {
        break missingId;
      }

      id = R.id.player_control_ad_time_remaining;
      TextView playerControlAdTimeRemaining = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlAdTimeRemaining == null) {
        break missingId;
      }

      id = R.id.player_control_options;
      Button playerControlOptions = (Button) ViewBindings.findChildViewById(rootView, id);
      if (playerControlOptions == null) {
        break missingId;
      }

      id = R.id.player_control_pip;
      ImageView playerControlPip = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlPip == null) {
        break missingId;
      }

      id = R.id.player_control_progress_ring;
      LiveProgressRing playerControlProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
      if (playerControlProgressRing == null) {
        break missingId;
      }

      id = R.id.player_control_title;
      TextView playerControlTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerControlTitle == null) {
        break missingId;
      }

      id = R.id.player_control_toolbar;
      Toolbar playerControlToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (playerControlToolbar == null) {
        break missingId;
      }

      id = R.id.player_control_top_bar;
      // The top bar is needed only as a plain View, so no cast is applied and any view type passes
      // as long as the ID exists.
      View playerControlTopBar = ViewBindings.findChildViewById(rootView, id);
      if (playerControlTopBar == null) {
        break missingId;
      }

      return new ExoPlayerMenuToolbarBinding(rootView, mediaRouteButton, playerControlAdCount,
          playerControlAdInfoSeparator, playerControlAdTimeRemaining, playerControlOptions,
          playerControlPip, playerControlProgressRing, playerControlTitle, playerControlToolbar,
          playerControlTopBar);
    }
    // Example: if the progress ring is absent, six lookups succeed and the seventh breaks with id
    // set to player_control_progress_ring. The title, toolbar and top bar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
