/*
 * Wraps the splash layout, whose root is itself the Lottie animation view, so rootView and
 * splashView refer to the same object. There are no children to look up, so bind only checks for
 * null and casts.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class ActivitySplashBinding implements ViewBinding {
    public final LottieAnimationView rootView;
    public final LottieAnimationView splashView;

    public ActivitySplashBinding(LottieAnimationView lottieAnimationView, LottieAnimationView lottieAnimationView2) {
        this.rootView = lottieAnimationView;
        this.splashView = lottieAnimationView2;
    }

    public static ActivitySplashBinding bind(View view) {
        // A null view fails here with the message rootView rather than later at the cast. A view
        // of another type throws ClassCastException.
        Objects.requireNonNull(view, "rootView");
        LottieAnimationView lottieAnimationView = (LottieAnimationView) view;
        return new ActivitySplashBinding(lottieAnimationView, lottieAnimationView);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySplashBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.activity_splash, viewGroup, false);
        // The layout is inflated unattached and added to viewGroup only when z is true, in which
        // case viewGroup must not be null.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LottieAnimationView getRoot() {
        return rootView;
    }
}
