package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import g8.w0_2;

import j1.a_2;

import net.soldenia.androidmobilf.R;

/**
 * Binding for live_footer: a ConstraintLayout root with one required button.
 */
public final class LiveFooterBinding implements a_2 {
    public LiveFooterBinding(ConstraintLayout rootView, Button liveFooterSeeAllChannels) {
    }

    public static LiveFooterBinding bind(View rootView) {
        // With a single child there is no running id; the same resource ID is named again in the
        // exception.
        Button liveFooterSeeAllChannels = (Button) w0_2.i(rootView, R.id.liveFooterSeeAllChannels);
        if (liveFooterSeeAllChannels == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.liveFooterSeeAllChannels)));
        }
        return new LiveFooterBinding((ConstraintLayout) rootView, liveFooterSeeAllChannels);
    }

    public static LiveFooterBinding inflate(LayoutInflater inflater) {
        return LiveFooterBinding.inflate(inflater, null, false);
    }

    public static LiveFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.live_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LiveFooterBinding.bind(root);
    }
}
