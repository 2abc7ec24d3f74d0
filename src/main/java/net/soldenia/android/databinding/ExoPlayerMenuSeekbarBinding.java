/*
 * Binds the player menu seek bar layout, which is inflated directly into a caller-given parent;
 * that parent becomes the root and the single TimeBar child is exposed as playerMenuTimeBar.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.TimeBar;

public final class ExoPlayerMenuSeekbarBinding implements ViewBinding {
  private final View rootView;
  /**
   * Looked up under the player_control_time_bar ID, not a player_menu one.
   */
  public final TimeBar playerMenuTimeBar;

  public ExoPlayerMenuSeekbarBinding(View rootView,
      TimeBar playerControlTimeBar) {
    this.rootView = rootView;
    this.playerMenuTimeBar = playerControlTimeBar;
  }

  public static ExoPlayerMenuSeekbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // Attaches into the non-null parent, so bind runs on parent and getRoot returns it.
    inflater.inflate(R.layout.exo_player_menu_seekbar, parent);
    return bind(parent);
  }

  public static ExoPlayerMenuSeekbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.player_control_time_bar;
      TimeBar playerControlTimeBar = (TimeBar) ViewBindings.findChildViewById(rootView, id);
      if (playerControlTimeBar == null) {
        break missingId;
      }

      return new ExoPlayerMenuSeekbarBinding(rootView, playerControlTimeBar);
    }
    // Reached only when the time bar is missing; id still holds its ID, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
