/*
 * Binds the fragment_schedule_channel_recording layout, whose root must be a ConstraintLayout, to
 * typed references for a channel image and name, start and end date and time texts, and four
 * buttons for setting them. inflate creates the root without attaching it, optionally adds it to a
 * parent, and delegates to bind. bind requires fifteen child ids, including two Guidelines and
 * three label or disclaimer texts that must exist in the layout even though no field exposes them,
 * and it throws on the first absent one.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentScheduleChannelRecordingBinding implements ViewBinding {
    /**
     * Private and unannotated, unlike the view fields; it is reachable only through getRoot.
     */
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView channelImage;

    @NonNull
    public final TextView channelName;

    @NonNull
    public final TextView recordingEndDate;

    @NonNull
    public final TextView recordingEndTime;

    @NonNull
    public final Button recordingSetEndDateButton;

    @NonNull
    public final Button recordingSetEndTimeButton;

    @NonNull
    public final Button recordingSetStartDateButton;

    @NonNull
    public final Button recordingSetStartTimeButton;

    @NonNull
    public final TextView recordingStartDate;

    @NonNull
    public final TextView recordingStartTime;

    /**
     * Takes every view bind found, plus the root twice, as rootView and as root; only rootView and
     * the ten date, time, channel and button views are stored.
     */
    public FragmentScheduleChannelRecordingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView channelImage, @NonNull TextView channelName,
            @NonNull Guideline guideContentEnd, @NonNull Guideline guideContentStart,
            @NonNull TextView recordingEndDate, @NonNull TextView recordingEndDateTimeLabel,
            @NonNull TextView recordingEndTime,
            @NonNull TextView recordingMaxDurationDisclaimer,
            @NonNull Button recordingSetEndDateButton, @NonNull Button recordingSetEndTimeButton,
            @NonNull Button recordingSetStartDateButton, @NonNull Button recordingSetStartTimeButton,
            @NonNull TextView recordingStartDate, @NonNull TextView recordingStartDateTimeLabel,
            @NonNull TextView recordingStartTime, @NonNull ConstraintLayout root) {
        this.rootView = rootView;
        this.channelImage = channelImage;
        this.channelName = channelName;
        this.recordingEndDate = recordingEndDate;
        this.recordingEndTime = recordingEndTime;
        this.recordingSetEndDateButton = recordingSetEndDateButton;
        this.recordingSetEndTimeButton = recordingSetEndTimeButton;
        this.recordingSetStartDateButton = recordingSetStartDateButton;
        this.recordingSetStartTimeButton = recordingSetStartTimeButton;
        this.recordingStartDate = recordingStartDate;
        this.recordingStartTime = recordingStartTime;
    }

    @NonNull
    public static FragmentScheduleChannelRecordingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Convenience form with no parent, so the root is neither attached nor given layout params
        // from a parent during inflation.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleChannelRecordingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so inflate returns the layout root itself.
        // Attachment, when requested, happens afterwards through addView, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.fragment_schedule_channel_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleChannelRecordingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        // The labelled block lets each failed lookup jump straight to the error path below, with
        // id recording which lookup failed.
        missingId: {
            // findChildViewById searches the views under rootView. Each result is cast to the type
            // the layout is expected to declare, so a view of an incompatible type throws
            // ClassCastException here.
            id = R.id.channel_image;
            ImageView channelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (channelImage == null) {
                break missingId;
            }

            id = R.id.channel_name;
            TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (channelName == null) {
                break missingId;
            }

            // Both Guidelines are required like any other view: removing either from the layout
            // makes bind throw, even though the binding keeps no field for them.
            id = R.id.guide_content_end;
            Guideline guideContentEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideContentEnd == null) {
                break missingId;
            }

            id = R.id.guide_content_start;
            Guideline guideContentStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideContentStart == null) {
                break missingId;
            }

            id = R.id.recording_end_date;
            TextView recordingEndDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingEndDate == null) {
                break missingId;
            }

            // Order decides the error message: if recording_end_date_time_label and
            // recording_start_time are both missing, id is left at the label's id because its
            // check comes first.
            id = R.id.recording_end_date_time_label;
            TextView recordingEndDateTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingEndDateTimeLabel == null) {
                break missingId;
            }

            id = R.id.recording_end_time;
            TextView recordingEndTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingEndTime == null) {
                break missingId;
            }

            id = R.id.recording_max_duration_disclaimer;
            TextView recordingMaxDurationDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingMaxDurationDisclaimer == null) {
                break missingId;
            }

            // The four set-date and set-time buttons are cast to Button; a layout that puts
            // another view type under these ids fails the cast before reaching the null check.
            id = R.id.recording_set_end_date_button;
            Button recordingSetEndDateButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (recordingSetEndDateButton == null) {
                break missingId;
            }

            id = R.id.recording_set_end_time_button;
            Button recordingSetEndTimeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (recordingSetEndTimeButton == null) {
                break missingId;
            }

            id = R.id.recording_set_start_date_button;
            Button recordingSetStartDateButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (recordingSetStartDateButton == null) {
                break missingId;
            }

            id = R.id.recording_set_start_time_button;
            Button recordingSetStartTimeButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (recordingSetStartTimeButton == null) {
                break missingId;
            }

            id = R.id.recording_start_date;
            TextView recordingStartDate = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingStartDate == null) {
                break missingId;
            }

            id = R.id.recording_start_date_time_label;
            TextView recordingStartDateTimeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingStartDateTimeLabel == null) {
                break missingId;
            }

            id = R.id.recording_start_time;
            TextView recordingStartTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingStartTime == null) {
                break missingId;
            }

            // The root cast happens only after all fifteen lookups succeed, so a missing child is
            // reported before a wrong root type.
            ConstraintLayout root = (ConstraintLayout) rootView;
            // root fills both the first and the last constructor parameters; the first becomes
            // rootView and therefore getRoot's result.
            return new FragmentScheduleChannelRecordingBinding(root, channelImage, channelName,
                    guideContentEnd, guideContentStart, recordingEndDate, recordingEndDateTimeLabel,
                    recordingEndTime, recordingMaxDurationDisclaimer, recordingSetEndDateButton,
                    recordingSetEndTimeButton, recordingSetStartDateButton, recordingSetStartTimeButton,
                    recordingStartDate, recordingStartDateTimeLabel, recordingStartTime, root);
        }
        // Reached only through a break; id is the last value assigned before it, which is the id
        // of the view that was null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the same inflated root that was passed to bind, narrowed to ConstraintLayout.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
