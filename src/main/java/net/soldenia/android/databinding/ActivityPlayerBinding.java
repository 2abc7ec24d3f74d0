/*
 * Binds the player screen. bind requires an options fragment container and then a PlayerView, and
 * treats the root FrameLayout as rootLayout. It keeps the player view and the root, and checks the
 * options container only for presence. inflate builds activity_player and passes its root to bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityPlayerBinding implements ViewBinding {
  private final FrameLayout rootView;
  @NonNull
  public final PlayerView playerView;

  /**
   * Always the same FrameLayout as rootView, since bind passes the root for both.
   */
  @NonNull
  public final FrameLayout rootLayout;

  /**
   * optionsFrame is accepted so bind can require it, but it is not stored.
   */
  public ActivityPlayerBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView optionsFrame, @NonNull PlayerView playerView,
      @NonNull FrameLayout rootLayout) {
    this.rootView = rootView;
    this.playerView = playerView;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ActivityPlayerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The options container is checked first, so if both views are absent the message names
      // activity_player_options_frame.
      id = R.id.activity_player_options_frame;
      FragmentContainerView optionsFrame = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (optionsFrame != null) {
        id = R.id.activity_player_view;
        PlayerView playerView = (PlayerView) ViewBindings.findChildViewById(rootView, id);
        if (playerView != null) {
          // The root is cast only after both lookups succeed, so a missing view is reported before
          // any ClassCastException from a wrong root type.
          FrameLayout rootLayout = (FrameLayout) rootView;
          return new ActivityPlayerBinding((FrameLayout) rootView, optionsFrame, playerView,
              rootLayout);
        }
      }
      break missingId;
    }
    // id is either the options frame or the player view ID, whichever lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind gets the layout's FrameLayout root; addView attaches it only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
