/*
 * Inflates the channel recording panel and checks twelve views under a ConstraintLayout root:
 * buttons, close control, texts, preview image and top bar. Every entry point ends in bind, which
 * runs the lookups in order and throws on the first missing id. Only the root is stored, so the
 * binding confirms the layout's shape and exposes the tree through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentPlayerRecordingChannelBinding implements ViewBinding {
    /**
     * Set from bind after the cast to ConstraintLayout; it is the sole view the binding keeps.
     */
    private final ConstraintLayout rootView;
    /**
     * Receives all twelve checked views in lookup order, yet assigns only rootView.
     */
    public FragmentPlayerRecordingChannelBinding(@NonNull ConstraintLayout rootView,
        @NonNull Button playerRecordingChannelCancel,
        @NonNull ImageButton playerRecordingChannelClose,
        @NonNull TextView playerRecordingChannelEnd,
        @NonNull TextView playerRecordingChannelEndDate,
        @NonNull TextView playerRecordingChannelInfo,
        @NonNull TextView playerRecordingChannelName,
        @NonNull ImageView playerRecordingChannelPreview,
        @NonNull Button playerRecordingChannelRecord, @NonNull TextView playerRecordingChannelStart,
        @NonNull TextView playerRecordingChannelStartDate,
        @NonNull TextView playerRecordingChannelTitle, @NonNull View playerRecordingChannelTopBar) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentPlayerRecordingChannelBinding inflate(@NonNull LayoutInflater inflater) {
      // No parent is given, so the inflated root carries no container layout params.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerRecordingChannelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so parent is used only for layout params; attaching happens below if
      // asked.
      View root = inflater.inflate(R.layout.fragment_player_recording_channel, parent, false);
      // A true attachToParent requires a non-null parent, else addView throws a
      // NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ConstraintLayout or a found view has a
     * different type than its cast.
     */
    @NonNull
    public static FragmentPlayerRecordingChannelBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // If several are absent, the first in this order wins; with both the end and start texts
      // missing, playerRecordingChannelEnd is reported because it is checked before
      // playerRecordingChannelStart.
      missingId: {
        id = R.id.playerRecordingChannelCancel;
        Button playerRecordingChannelCancel = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelCancel == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelClose;
        ImageButton playerRecordingChannelClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelClose == null) {
          break missingId;
        }

        // The end text and end date are separate ids, so both must exist, and likewise start and
        // start date below.
        id = R.id.playerRecordingChannelEnd;
        TextView playerRecordingChannelEnd = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelEnd == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelEndDate;
        TextView playerRecordingChannelEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelEndDate == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelInfo;
        TextView playerRecordingChannelInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelInfo == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelName;
        TextView playerRecordingChannelName = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelName == null) {
          break missingId;
        }

        // Must be an ImageView or a subclass of it to pass the cast.
        id = R.id.playerRecordingChannelPreview;
        ImageView playerRecordingChannelPreview = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelPreview == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelRecord;
        Button playerRecordingChannelRecord = (Button) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelRecord == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelStart;
        TextView playerRecordingChannelStart = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelStart == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelStartDate;
        TextView playerRecordingChannelStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelStartDate == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelTitle;
        TextView playerRecordingChannelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelTitle == null) {
          break missingId;
        }

        id = R.id.playerRecordingChannelTopBar;
        // Checked as a bare View, so any widget carrying this id satisfies the lookup.
        View playerRecordingChannelTopBar = ViewBindings.findChildViewById(rootView, id);
        if (playerRecordingChannelTopBar == null) {
          break missingId;
        }

        // Runs only after all twelve lookups return views, so no argument is null.
        return new FragmentPlayerRecordingChannelBinding((ConstraintLayout) rootView,
            playerRecordingChannelCancel, playerRecordingChannelClose, playerRecordingChannelEnd,
            playerRecordingChannelEndDate, playerRecordingChannelInfo, playerRecordingChannelName,
            playerRecordingChannelPreview, playerRecordingChannelRecord, playerRecordingChannelStart,
            playerRecordingChannelStartDate, playerRecordingChannelTitle, playerRecordingChannelTopBar);
      }
      // Yields package:id/name, so a missing record button gives a message ending in
      // id/playerRecordingChannelRecord.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
