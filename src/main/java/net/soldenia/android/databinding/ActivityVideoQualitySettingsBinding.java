/*
 * Binds the video quality settings layout: a LinearLayout root holding an eco-friendly disclaimer
 * text, two VideoSettingSwitch controls (enforceWidevineL3 and qualityOnWifi), three
 * VideoQualitySettingCheckBox options (auto, average, minimum) and a toolbar. bind resolves all
 * seven children once in a fixed order and throws naming the first missing one. The inflate
 * overloads pass the inflated root to bind, and callers then use the public fields to read or wire
 * each control without searching the view tree.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.settings.usage.views.VideoQualitySettingCheckBox;
import net.soldenia.android.ui.settings.usage.views.VideoSettingSwitch;
import net.soldenia.androidmobilf.R;

public final class ActivityVideoQualitySettingsBinding implements ViewBinding {
    public final TextView ecoFriendlyDisclaimer;
    public final VideoSettingSwitch enforceWidevineL3;
    public final VideoQualitySettingCheckBox qualityAuto;
    public final VideoQualitySettingCheckBox qualityAverage;
    public final VideoQualitySettingCheckBox qualityMinimum;
    public final VideoSettingSwitch qualityOnWifi;
    public final LinearLayout rootView;
    public final Toolbar toolbar;

    /**
     * After the root, the arguments arrive in the same order bind looks them up: disclaimer,
     * widevine switch, auto, average, minimum, Wi-Fi switch, toolbar. The three checkboxes share a
     * type, so swapping their arguments would still compile but would silently bind the wrong
     * views to qualityAuto, qualityAverage and qualityMinimum.
     */
    public ActivityVideoQualitySettingsBinding(LinearLayout linearLayout, TextView textView, VideoSettingSwitch videoSettingSwitch, VideoQualitySettingCheckBox videoQualitySettingCheckBox, VideoQualitySettingCheckBox videoQualitySettingCheckBox2, VideoQualitySettingCheckBox videoQualitySettingCheckBox3, VideoSettingSwitch videoSettingSwitch2, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.ecoFriendlyDisclaimer = textView;
        this.enforceWidevineL3 = videoSettingSwitch;
        this.qualityAuto = videoQualitySettingCheckBox;
        this.qualityAverage = videoQualitySettingCheckBox2;
        this.qualityMinimum = videoQualitySettingCheckBox3;
        this.qualityOnWifi = videoSettingSwitch2;
        this.toolbar = toolbar;
    }

    /**
     * Seven lookups run nested in the order eco_friendly_disclaimer, enforce_widevine_l_3,
     * quality_auto, quality_average, quality_minimum, quality_on_wifi, toolbar, and i holds the ID
     * being tried. For a layout where quality_average is missing, the exception names
     * quality_average and the later IDs are never looked up.
     */
    public static ActivityVideoQualitySettingsBinding bind(View view) {
        int i = R.id.eco_friendly_disclaimer;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.eco_friendly_disclaimer);
        if (textView != null) {
            i = R.id.enforce_widevine_l_3;
            VideoSettingSwitch videoSettingSwitch = (VideoSettingSwitch) ViewBindings.findChildViewById(view, R.id.enforce_widevine_l_3);
            if (videoSettingSwitch != null) {
                i = R.id.quality_auto;
                VideoQualitySettingCheckBox videoQualitySettingCheckBox = (VideoQualitySettingCheckBox) ViewBindings.findChildViewById(view, R.id.quality_auto);
                if (videoQualitySettingCheckBox != null) {
                    i = R.id.quality_average;
                    VideoQualitySettingCheckBox videoQualitySettingCheckBox2 = (VideoQualitySettingCheckBox) ViewBindings.findChildViewById(view, R.id.quality_average);
                    if (videoQualitySettingCheckBox2 != null) {
                        i = R.id.quality_minimum;
                        VideoQualitySettingCheckBox videoQualitySettingCheckBox3 = (VideoQualitySettingCheckBox) ViewBindings.findChildViewById(view, R.id.quality_minimum);
                        if (videoQualitySettingCheckBox3 != null) {
                            i = R.id.quality_on_wifi;
                            VideoSettingSwitch videoSettingSwitch2 = (VideoSettingSwitch) ViewBindings.findChildViewById(view, R.id.quality_on_wifi);
                            if (videoSettingSwitch2 != null) {
                                i = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                if (toolbar != null) {
                                    // The root is cast to LinearLayout only here, after every
                                    // child was found, so a wrong root type surfaces as
                                    // ClassCastException rather than as a missing-view message.
                                    return new ActivityVideoQualitySettingsBinding((LinearLayout) view, textView, videoSettingSwitch, videoQualitySettingCheckBox, videoQualitySettingCheckBox2, videoQualitySettingCheckBox3, videoSettingSwitch2, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivityVideoQualitySettingsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivityVideoQualitySettingsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The layout is inflated unattached so the root itself reaches bind. addView follows only
        // when z is true and then requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_video_quality_settings, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
