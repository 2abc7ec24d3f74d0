/*
 * Binds the parental code screen. bind treats the root as a ConstraintLayout and requires a close
 * button, a forgot-code button, a numeric code input and an instructions text, in that order. It
 * keeps only the root and the first three. Any missing view raises an exception naming it. inflate
 * builds activity_parental_code and always ends in bind.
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

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.NumericCodeView;
import net.soldenia.androidmobilf.R;

public final class ActivityParentalCodeBinding implements ViewBinding {
  /**
   * Public, so callers can reach the root directly as well as through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton close;

  @NonNull
  public final Button forgotCode;

  /**
   * Holds the view found under the input_code ID, cast to NumericCodeView.
   */
  @NonNull
  public final NumericCodeView inputCode;

  /**
   * rootLayout and instructions are required by bind but not stored; rootLayout is the same object
   * as rootView.
   */
  public ActivityParentalCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageButton close,
      @NonNull Button forgotCode, @NonNull NumericCodeView inputCode,
      @NonNull TextView instructions) {
    this.rootView = rootView;
    this.close = close;
    this.forgotCode = forgotCode;
    this.inputCode = inputCode;
  }

  @NonNull
  public static ActivityParentalCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type throws ClassCastException before any ID is
      // checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;
      id = R.id.close;
      ImageButton close = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (close != null) {
        id = R.id.forgot_code;
        Button forgotCode = (Button) ViewBindings.findChildViewById(rootView, id);
        if (forgotCode != null) {
          id = R.id.input_code;
          NumericCodeView inputCode = (NumericCodeView) ViewBindings.findChildViewById(rootView, id);
          if (inputCode != null) {
            // instructions is the last required view; its absence still blocks binding even though
            // the result never exposes it.
            id = R.id.instructions;
            TextView instructions = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (instructions != null) {
              return new ActivityParentalCodeBinding((ConstraintLayout) rootView, rootLayout, close,
                  forgotCode, inputCode, instructions);
            }
          }
        }
      }
      break missingId;
    }
    // For example, if close and forgot_code exist but input_code does not, id is R.id.input_code
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityParentalCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentalCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the return value the layout's root; attaching to parent is a
    // separate addView step.
    View root = inflater.inflate(R.layout.activity_parental_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
