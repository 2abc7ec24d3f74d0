/*
 * Binds the player menu control buttons and labels from a layout that is inflated straight into a
 * caller-given parent. Unlike bindings that own their root, inflate attaches the layout to parent
 * and then binds parent itself, so getRoot returns that parent. bind checks eight child IDs in a
 * fixed order and stops at the first missing one, throwing with its resource name. The
 * back-to-start, forward, rewind and play/pause buttons and two text labels are exposed as public
 * final fields.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ExoPlayerMenuControlBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind; it is not necessarily
   * the layout's own top element.
   */
  private final View rootView;
  public final ImageButton playerMenuBackStart;

  public final TextView playerMenuBackStartText;

  public final TextView playerMenuBackToLiveTag;

  /**
   * Filled from the player_menu_control_forward ID; playerMenuRewind is likewise filled from
   * player_menu_control_rewind.
   */
  public final ImageButton playerMenuForward;

  public final ImageButton playerMenuRewind;

  public final ImageButton playerMenuPlayPause;

  public ExoPlayerMenuControlBinding(View rootView,
      ImageButton playerMenuBackStart, TextView playerMenuBackStartText,
      TextView playerMenuBackToLiveTag, ImageButton playerMenuControlForward,
      ImageButton playerMenuControlRewind, ImageButton playerMenuNextProgram,
      ImageButton playerMenuPlayPause, ImageButton playerMenuPreviousProgram) {
    this.rootView = rootView;
    this.playerMenuBackStart = playerMenuBackStart;
    this.playerMenuBackStartText = playerMenuBackStartText;
    this.playerMenuBackToLiveTag = playerMenuBackToLiveTag;
    this.playerMenuForward = playerMenuControlForward;
    this.playerMenuRewind = playerMenuControlRewind;
    this.playerMenuPlayPause = playerMenuPlayPause;
  }

  /**
   * parent is required because the layout is attached to it directly; the null check gives a
   * NullPointerException naming "parent" before inflation starts.
   */
  public static ExoPlayerMenuControlBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches to parent because parent is non-null, and its return value
    // is not needed since bind works on parent.
    inflater.inflate(R.layout.exo_player_menu_control, parent);
    return bind(parent);
  }

  public static ExoPlayerMenuControlBinding bind(View rootView) {
    int id;
    // id tracks the last ID looked up, so a break reports the first view that could not be found.
    missingId: {
      id = R.id.player_menu_back_start;
      ImageButton playerMenuBackStart = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuBackStart == null) {
        break missingId;
      }

      id = R.id.player_menu_back_start_text;
      TextView playerMenuBackStartText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuBackStartText == null) {
        break missingId;
      }

      id = R.id.player_menu_back_to_live_tag;
      TextView playerMenuBackToLiveTag = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuBackToLiveTag == null) {
        break missingId;
      }

      id = R.id.player_menu_control_forward;
      ImageButton playerMenuControlForward = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuControlForward == null) {
        break missingId;
      }

      id = R.id.player_menu_control_rewind;
      ImageButton playerMenuControlRewind = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuControlRewind == null) {
        break missingId;
      }

      id = R.id.player_menu_next_program;
      ImageButton playerMenuNextProgram = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuNextProgram == null) {
        break missingId;
      }

      id = R.id.player_menu_play_pause;
      ImageButton playerMenuPlayPause = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuPlayPause == null) {
        break missingId;
      }

      id = R.id.player_menu_previous_program;
      ImageButton playerMenuPreviousProgram = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (playerMenuPreviousProgram == null) {
        break missingId;
      }

      return new ExoPlayerMenuControlBinding(rootView, playerMenuBackStart, playerMenuBackStartText,
          playerMenuBackToLiveTag, playerMenuControlForward, playerMenuControlRewind, playerMenuNextProgram, playerMenuPlayPause, playerMenuPreviousProgram);
    }
    // Example: if player_menu_play_pause is the only absent ID, six lookups succeed and the
    // seventh breaks with id still holding play_pause, so the exception names it;
    // player_menu_previous_program is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
