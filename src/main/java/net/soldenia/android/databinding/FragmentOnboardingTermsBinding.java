/*
 * Inflates the onboarding terms layout, checks that seven views are present under its LinearLayout
 * root, and exposes the three buttons and the date text. Callers either inflate through one of the
 * two overloads or call bind on an existing tree. Either way, bind runs the lookups in order and
 * throws on the first absent id. The layout ids are snake case with words reordered, while the
 * fields are camel case, so button_accept_all_terms becomes acceptAllTermsButton.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentOnboardingTermsBinding implements ViewBinding {
    /**
     * Holds the view given to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;
    /**
     * Non-null only because bind constructs this object after confirming each of these views
     * exists.
     */
    @NonNull
    public final Button acceptAllTermsButton;

    @NonNull
    public final Button termsPolicyButton;

    @NonNull
    public final Button termsSettingsButton;

    @NonNull
    public final TextView termDate;

    /**
     * The description, image and toolbar are required by bind and passed in here, but only the
     * root and the four annotated views become fields.
     */
    public FragmentOnboardingTermsBinding(@NonNull LinearLayout rootView,
        @NonNull Button acceptAllTermsButton, @NonNull Button termsPolicyButton,
        @NonNull Button termsSettingsButton, @NonNull TextView description,
        @NonNull ImageView imageRgpd, @NonNull TextView termDate, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
      this.acceptAllTermsButton = acceptAllTermsButton;
      this.termsPolicyButton = termsPolicyButton;
      this.termsSettingsButton = termsSettingsButton;
      this.termDate = termDate;
    }

    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so parent only lends layout params; the explicit addView below
      // decides attachment.
      View root = inflater.inflate(R.layout.fragment_onboarding_terms, parent, false);
      // A true attachToParent with a null parent fails in addView with a NullPointerException.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static FragmentOnboardingTermsBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // Lookup order sets which id is reported; if every view were missing, the message would name
      // button_accept_all_terms, the first one checked.
      missingId: {
        id = R.id.button_accept_all_terms;
        Button acceptAllTermsButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (acceptAllTermsButton == null) {
          break missingId;
        }

        id = R.id.button_terms_policy;
        Button termsPolicyButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (termsPolicyButton == null) {
          break missingId;
        }

        id = R.id.button_terms_settings;
        Button termsSettingsButton = (Button) ViewBindings.findChildViewById(rootView, id);
        if (termsSettingsButton == null) {
          break missingId;
        }

        id = R.id.description;
        TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (description == null) {
          break missingId;
        }

        id = R.id.image_rgpd;
        ImageView imageRgpd = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imageRgpd == null) {
          break missingId;
        }

        id = R.id.term_date;
        TextView termDate = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (termDate == null) {
          break missingId;
        }

        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
          break missingId;
        }

        // The cast requires the layout root to be a LinearLayout, otherwise a ClassCastException
        // is thrown here.
        return new FragmentOnboardingTermsBinding((LinearLayout) rootView, acceptAllTermsButton,
            termsPolicyButton, termsSettingsButton, description, imageRgpd, termDate, toolbar);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
