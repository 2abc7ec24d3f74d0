package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import g8.ViewLookup;

import j1.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.TimeBar;

public final class ExoPlayerMenuSeekbarBinding implements ViewBinding {
  public final TimeBar playerControlTimeBar;

  public ExoPlayerMenuSeekbarBinding(View rootView,
      TimeBar playerControlTimeBar) {
    this.playerControlTimeBar = playerControlTimeBar;
  }

  /**
   * A null parent is rejected before inflating, because the layout is attached to the parent and
   * the parent is then searched as the root.
   */
  public static ExoPlayerMenuSeekbarBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.exo_player_menu_seekbar, parent);
    return bind(parent);
  }

  /**
   * If the time bar is missing, a NullPointerException names its resource. A view of another type
   * with that id fails at the cast.
   */
  public static ExoPlayerMenuSeekbarBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.player_control_time_bar;
      TimeBar playerControlTimeBar = (TimeBar) ViewLookup.findChildViewById(rootView, id);
      if (playerControlTimeBar == null) {
        break missingId;
      }

      return new ExoPlayerMenuSeekbarBinding(rootView, playerControlTimeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
