/*
 * Inflates the player options panel and checks, in a fixed order, for ten views under a
 * ConstraintLayout root, including a custom progress ring. The binding stores only the root.
 * Callers inflate detached, inflate against a parent, or bind an existing tree, and every path
 * runs the same ordered lookups that stop at the first missing id.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class FragmentPlayerOptionsBinding implements ViewBinding {
    /**
     * Cast to ConstraintLayout in bind; getRoot returns this same reference.
     */
    private final ConstraintLayout rootView;
    /**
     * The top bar, buttons, ring, title and guideline are required as arguments, in lookup order,
     * but only the root becomes a field.
     */
    public FragmentPlayerOptionsBinding(@NonNull ConstraintLayout rootView,
        @NonNull View playerControlTopBar, @NonNull ImageButton playerOptionsClose,
        @NonNull Button playerOptionsLanguage, @NonNull Button playerOptionsMore,
        @NonNull LiveProgressRing playerOptionsProgressRing, @NonNull Button playerOptionsRecord,
        @NonNull Button playerOptionsRestart, @NonNull Button playerOptionsResume,
        @NonNull TextView playerOptionsTitle, @NonNull Guideline playerOptionsVerticalCenter) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentPlayerOptionsBinding inflate(@NonNull LayoutInflater inflater) {
      // Without a parent, the root receives no container layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerOptionsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so that parent only supplies layout params, and the addView step
      // below attaches when requested.
      View root = inflater.inflate(R.layout.fragment_player_options, parent, false);
      // Needs a non-null parent when attachToParent is true, or addView throws a
      // NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException when the root is not a ConstraintLayout or when a found view does
     * not match its cast type.
     */
    @NonNull
    public static FragmentPlayerOptionsBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // Ids mix naming styles: player_control_top_bar and player_options_* are snake case, the
      // buttons are camel case. Renaming either side must keep the R.id name and the layout id
      // in step.
      missingId: {
        id = R.id.player_control_top_bar;
        // Accepts any View type, since this lookup has no cast.
        View playerControlTopBar = ViewBindings.findChildViewById(rootView, id);
        if (playerControlTopBar == null) {
          break missingId;
        }

        id = R.id.playerOptionsClose;
        ImageButton playerOptionsClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsClose == null) {
          break missingId;
        }

        id = R.id.playerOptionsLanguage;
        Button playerOptionsLanguage = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsLanguage == null) {
          break missingId;
        }

        id = R.id.playerOptionsMore;
        Button playerOptionsMore = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsMore == null) {
          break missingId;
        }

        // The cast ties this id to LiveProgressRing from the core views package; a plain progress
        // view with this id would fail the cast.
        id = R.id.player_options_progress_ring;
        LiveProgressRing playerOptionsProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsProgressRing == null) {
          break missingId;
        }

        id = R.id.playerOptionsRecord;
        Button playerOptionsRecord = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsRecord == null) {
          break missingId;
        }

        id = R.id.playerOptionsRestart;
        Button playerOptionsRestart = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsRestart == null) {
          break missingId;
        }

        id = R.id.playerOptionsResume;
        Button playerOptionsResume = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsResume == null) {
          break missingId;
        }

        id = R.id.player_options_title;
        TextView playerOptionsTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsTitle == null) {
          break missingId;
        }

        // The guideline draws nothing but is still a required id for bind to succeed.
        id = R.id.player_options_vertical_center;
        Guideline playerOptionsVerticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (playerOptionsVerticalCenter == null) {
          break missingId;
        }

        // Built only once all ten lookups return views, so every argument here is non-null.
        return new FragmentPlayerOptionsBinding((ConstraintLayout) rootView, playerControlTopBar,
            playerOptionsClose, playerOptionsLanguage, playerOptionsMore, playerOptionsProgressRing,
            playerOptionsRecord, playerOptionsRestart, playerOptionsResume, playerOptionsTitle,
            playerOptionsVerticalCenter);
      }
      // The reported name follows the package:id/name form, so a missing ring reports an entry of
      // player_options_progress_ring.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
