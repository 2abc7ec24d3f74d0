/*
 * Binds the player control layout, which has no child views to look up, so the binding holds only
 * its ConstraintLayout root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ExoPlayerControlViewBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public ExoPlayerControlViewBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root to parent by hand, so bind receives the layout root
   * itself; attachToParent true with a null parent fails at addView.
   */
  public static ExoPlayerControlViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.exo_player_control_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ExoPlayerControlViewBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout fails here with ClassCastException.
    return new ExoPlayerControlViewBinding((ConstraintLayout) rootView);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
