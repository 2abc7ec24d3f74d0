/*
 * Inflates the more-info panel and confirms, through bind, that six views exist under a
 * ConstraintLayout root. The binding keeps no child fields, only the root, so the lookups serve
 * purely as a presence and type check. Each entry point reaches bind, which stops at the first
 * absent id and throws with that id's resource name.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentPlayerMoreInfoBinding implements ViewBinding {
    /**
     * The only stored view; child views must be found again from this root by callers.
     */
    private final ConstraintLayout rootView;
    /**
     * All six children are required as arguments yet discarded, so a binding object offers nothing
     * beyond getRoot.
     */
    public FragmentPlayerMoreInfoBinding(@NonNull ConstraintLayout rootView,
        @NonNull ImageButton playerMoreInfoClose,
        @NonNull RadioButton playerMoreInfoRadioAbstract,
        @NonNull RadioButton playerMoreInfoRadioDetails,
        @NonNull RadioGroup playerMoreInfoRadioGroup, @NonNull TextView playerMoreInfoTitle,
        @NonNull View playerMoreInfoTopBar) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentPlayerMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlayerMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot false keeps parent to layout params only; attachment is decided by the flag
      // below.
      View root = inflater.inflate(R.layout.fragment_player_more_info, parent, false);
      if (attachToParent) {
        // Requires a non-null parent whenever attachToParent is true, or a NullPointerException is
        // thrown.
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Throws ClassCastException if the root is not a ConstraintLayout, or if any id is on a view
     * of another type than its cast.
     */
    @NonNull
    public static FragmentPlayerMoreInfoBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // Order matters for reporting: with both radio buttons missing, the message names
      // playerMoreInfoRadioAbstract, which is checked before playerMoreInfoRadioDetails.
      missingId: {
        id = R.id.playerMoreInfoClose;
        ImageButton playerMoreInfoClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoClose == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoRadioAbstract;
        RadioButton playerMoreInfoRadioAbstract = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoRadioAbstract == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoRadioDetails;
        RadioButton playerMoreInfoRadioDetails = (RadioButton) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoRadioDetails == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoRadioGroup;
        RadioGroup playerMoreInfoRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoRadioGroup == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoTitle;
        TextView playerMoreInfoTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoTitle == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoTopBar;
        // Looked up as a bare View with no cast, so any view type carrying this id satisfies the
        // check.
        View playerMoreInfoTopBar = ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoTopBar == null) {
          break missingId;
        }

        return new FragmentPlayerMoreInfoBinding((ConstraintLayout) rootView, playerMoreInfoClose,
            playerMoreInfoRadioAbstract, playerMoreInfoRadioDetails, playerMoreInfoRadioGroup,
            playerMoreInfoTitle, playerMoreInfoTopBar);
      }
      // The resource name has the package:id/name form, for example ending in
      // id/playerMoreInfoTopBar when the bar is the first absent view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
