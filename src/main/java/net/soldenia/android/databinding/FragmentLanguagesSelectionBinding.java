/*
 * Inflates the language selection layout and collects its views into one object, failing fast when
 * an expected view is absent. Both inflate overloads end in bind. bind looks up eight ids under
 * the root in a fixed order and stops at the first miss, and the constructor runs only after every
 * lookup succeeds. Of those views, the binding keeps the root, the two radio groups and the close
 * button, so callers reach those three through fields and the whole tree through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentLanguagesSelectionBinding implements ViewBinding {
    /**
     * The view passed to bind, cast there to ConstraintLayout; getRoot hands back this same
     * object.
     */
    private final ConstraintLayout rootView;
    /**
     * These three public views come only from successful lookups in bind, so a binding built by
     * bind never holds null here.
     */
    public final RadioGroup playerLanguagesAudioRadioGroup;
    public final ImageButton playerLanguagesClose;
    public final RadioGroup playerLanguagesSubtitleRadioGroup;
    /**
     * Receives every view bind checked, in lookup order, but keeps only the root and the three
     * fields above.
     */
    public FragmentLanguagesSelectionBinding(@NonNull ConstraintLayout rootView,
        @NonNull RadioGroup playerLanguagesAudioRadioGroup,
        @NonNull TextView playerLanguagesAudioTitle, @NonNull ImageButton playerLanguagesClose,
        @NonNull RadioGroup playerLanguagesSubtitleRadioGroup,
        @NonNull TextView playerLanguagesSubtitleTitle, @NonNull TextView playerLanguagesTitle,
        @NonNull View playerLanguagesTopBar, @NonNull Guideline playerLanguagesVerticalCenter) {
        this.rootView = rootView;
        this.playerLanguagesAudioRadioGroup = playerLanguagesAudioRadioGroup;
        this.playerLanguagesClose = playerLanguagesClose;
        this.playerLanguagesSubtitleRadioGroup = playerLanguagesSubtitleRadioGroup;
    }

    @NonNull
    public static FragmentLanguagesSelectionBinding inflate(@NonNull LayoutInflater inflater) {
      // With no parent, the inflated root gets no layout params from a container and is attached
      // nowhere.
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLanguagesSelectionBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Passing attachToRoot false lets parent supply layout params without adding the view.
      // Attaching is done by hand below so the value bound is the inflated view itself, never the
      // parent.
      View root = inflater.inflate(R.layout.fragment_languages_selection, parent, false);
      // When attachToParent is true, parent must be non-null, or addView throws a
      // NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Works on any tree that is already inflated, such as a fragment's view, not only on what
     * inflate returns. Throws ClassCastException if the root is not a ConstraintLayout or if an id
     * belongs to a view of another type than the cast.
     */
    @NonNull
    public static FragmentLanguagesSelectionBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // When several views are missing, only the earliest in this order is named. For example, if
      // both title texts are absent the message names playerLanguagesAudioTitle, which is checked
      // second, not playerLanguagesSubtitleTitle, which is checked fifth.
      missingId: {
        id = R.id.playerLanguagesAudioRadioGroup;
        RadioGroup playerLanguagesAudioRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesAudioRadioGroup == null) {
          break missingId;
        }

        id = R.id.playerLanguagesAudioTitle;
        TextView playerLanguagesAudioTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesAudioTitle == null) {
          break missingId;
        }

        id = R.id.playerLanguagesClose;
        ImageButton playerLanguagesClose = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesClose == null) {
          break missingId;
        }

        id = R.id.playerLanguagesSubtitleRadioGroup;
        RadioGroup playerLanguagesSubtitleRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesSubtitleRadioGroup == null) {
          break missingId;
        }

        id = R.id.playerLanguagesSubtitleTitle;
        TextView playerLanguagesSubtitleTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesSubtitleTitle == null) {
          break missingId;
        }

        id = R.id.playerLanguagesTitle;
        TextView playerLanguagesTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesTitle == null) {
          break missingId;
        }

        id = R.id.playerLanguagesTopBar;
        View playerLanguagesTopBar = ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesTopBar == null) {
          break missingId;
        }

        id = R.id.playerLanguagesVerticalCenter;
        Guideline playerLanguagesVerticalCenter = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (playerLanguagesVerticalCenter == null) {
          break missingId;
        }

        return new FragmentLanguagesSelectionBinding((ConstraintLayout) rootView,
            playerLanguagesAudioRadioGroup, playerLanguagesAudioTitle, playerLanguagesClose,
            playerLanguagesSubtitleRadioGroup, playerLanguagesSubtitleTitle, playerLanguagesTitle,
            playerLanguagesTopBar, playerLanguagesVerticalCenter);
      }
      // getResourceName returns the package:type/entry form, so a missing close button yields a
      // message ending in id/playerLanguagesClose.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
