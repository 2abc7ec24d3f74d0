/*
 * Binds the onboarding terms layout, whose root element is itself a FragmentContainerView. No
 * children are searched, so bind cannot fail with the missing-view exception. It only rejects a
 * null root or one of the wrong type. inflate builds activity_onboarding_terms and passes the root
 * to bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class ActivityOnboardingTermsBinding implements ViewBinding {
  private final FragmentContainerView rootView;
  public ActivityOnboardingTermsBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView onboardingAcceptTermsConditionsFragment) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivityOnboardingTermsBinding bind(@NonNull View rootView) {
    // A null argument throws NullPointerException with the message "rootView" before the casts
    // run.
    Objects.requireNonNull(rootView, "rootView");

    // The fragment container is the root itself, so the same view is passed as both constructor
    // arguments and only the first is kept.
    FragmentContainerView onboardingAcceptTermsConditionsFragment = (FragmentContainerView) rootView;

    return new ActivityOnboardingTermsBinding((FragmentContainerView) rootView,
        onboardingAcceptTermsConditionsFragment);
  }

  @NonNull
  public static ActivityOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated root must be a FragmentContainerView, or the cast in bind throws
    // ClassCastException.
    View root = inflater.inflate(R.layout.activity_onboarding_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }
}
