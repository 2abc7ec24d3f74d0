/*
 * Checks that the player view layout, inflated directly into a caller-given parent, contains the
 * eight views the player relies on. These are the ad overlay, artwork, buffering indicator,
 * content frame, controller, error message, overlay and subtitles. bind fails early with the
 * resource name of the first absent view. The binding exposes only the root, through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.SubtitleView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.ExoPlayerControlView;
import net.soldenia.androidmobilf.R;

public final class ExoPlayerViewBinding implements ViewBinding {
  /**
   * The parent passed to inflate or the view passed to bind; it is never cast, so any View type is
   * accepted as root.
   */
  private final View rootView;
  public ExoPlayerViewBinding(View rootView, FrameLayout exoAdOverlay,
      ImageView exoArtwork, ProgressBar exoBuffering,
      AspectRatioFrameLayout exoContentFrame,
      ExoPlayerControlView exoController, TextView exoErrorMessage,
      FrameLayout exoOverlay, SubtitleView exoSubtitles) {
    this.rootView = rootView;
  }

  /**
   * A null parent is rejected up front because the layout is attached straight into it and bind
   * then searches it.
   */
  public static ExoPlayerViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    inflater.inflate(R.layout.exo_player_view, parent);
    return bind(parent);
  }

  public static ExoPlayerViewBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.exo_ad_overlay;
      FrameLayout exoAdOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoAdOverlay == null) {
        break missingId;
      }

      id = R.id.exo_artwork;
      ImageView exoArtwork = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (exoArtwork == null) {
        break missingId;
      }

      id = R.id.exo_buffering;
      ProgressBar exoBuffering = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (exoBuffering == null) {
        break missingId;
      }

      id = R.id.exo_content_frame;
      // The content frame must be the ExoPlayer AspectRatioFrameLayout type, and the controller
      // must be this app's ExoPlayerControlView. A view of another type under either ID fails with
      // ClassCastException rather than the missing-view exception.
      AspectRatioFrameLayout exoContentFrame = (AspectRatioFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoContentFrame == null) {
        break missingId;
      }

      id = R.id.exo_controller;
      ExoPlayerControlView exoController = (ExoPlayerControlView) ViewBindings.findChildViewById(rootView, id);
      if (exoController == null) {
        break missingId;
      }

      id = R.id.exo_error_message;
      TextView exoErrorMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exoErrorMessage == null) {
        break missingId;
      }

      id = R.id.exo_overlay;
      FrameLayout exoOverlay = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (exoOverlay == null) {
        break missingId;
      }

      id = R.id.exo_subtitles;
      SubtitleView exoSubtitles = (SubtitleView) ViewBindings.findChildViewById(rootView, id);
      if (exoSubtitles == null) {
        break missingId;
      }

      return new ExoPlayerViewBinding(rootView, exoAdOverlay, exoArtwork, exoBuffering,
          exoContentFrame, exoController, exoErrorMessage, exoOverlay, exoSubtitles);
    }
    // Example: with exo_controller absent, the ad overlay, artwork, buffering and content frame
    // lookups pass, the fifth breaks, and the message names exo_controller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
