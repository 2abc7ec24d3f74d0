/*
 * Binds the fragment_schedule_live_recording layout to typed views: the program title, subtitle,
 * duration, image and timing info, plus add and remove buttons, labels and current-value texts for
 * a before margin and an after margin. inflate builds the root without attaching it, adds it to
 * the parent when attachToParent is true, then calls bind. bind looks up seventeen required ids in
 * a fixed order and either builds the binding or throws a NullPointerException naming the first id
 * it could not find. The root must be a ConstraintLayout.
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

public final class FragmentScheduleLiveRecordingBinding implements ViewBinding {
    /**
     * Not exposed directly; getRoot returns it.
     */
    private final ConstraintLayout rootView;
    /**
     * The margin controls come in matching sets for before and after: an add button, its label, a
     * remove button and a current-value text for each side.
     */
    @NonNull
    public final Button addAfterMarginButton;

    @NonNull
    public final TextView addAfterMarginLabel;

    @NonNull
    public final Button addBeforeMarginButton;

    @NonNull
    public final TextView addBeforeMarginLabel;

    @NonNull
    public final TextView currentAfterMargin;

    @NonNull
    public final TextView currentBeforeMargin;

    @NonNull
    public final TextView programDuration;

    @NonNull
    public final ImageView programImage;

    @NonNull
    public final TextView programSubtitle;

    @NonNull
    public final TextView programTitle;

    @NonNull
    public final Button removeAfterMarginButton;

    @NonNull
    public final Button removeBeforeMarginButton;

    @NonNull
    public final TextView scheduleLiveRecordingProgramTimingInfo;

    /**
     * Of the nineteen parameters, only rootView and thirteen views are stored. The two Guidelines,
     * recordingMaxDurationDisclaimer, recordingTimingInfoLabel and the trailing root are taken but
     * not assigned.
     */
    public FragmentScheduleLiveRecordingBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addAfterMarginButton, @NonNull TextView addAfterMarginLabel,
            @NonNull Button addBeforeMarginButton, @NonNull TextView addBeforeMarginLabel,
            @NonNull TextView currentAfterMargin, @NonNull TextView currentBeforeMargin,
            @NonNull Guideline guideContentEnd, @NonNull Guideline guideContentStart,
            @NonNull TextView programDuration, @NonNull ImageView programImage,
            @NonNull TextView programSubtitle, @NonNull TextView programTitle,
            @NonNull TextView recordingMaxDurationDisclaimer,
            @NonNull TextView recordingTimingInfoLabel,
            @NonNull Button removeAfterMarginButton, @NonNull Button removeBeforeMarginButton,
            @NonNull ConstraintLayout root,
            @NonNull TextView scheduleLiveRecordingProgramTimingInfo) {
        this.rootView = rootView;
        this.addAfterMarginButton = addAfterMarginButton;
        this.addAfterMarginLabel = addAfterMarginLabel;
        this.addBeforeMarginButton = addBeforeMarginButton;
        this.addBeforeMarginLabel = addBeforeMarginLabel;
        this.currentAfterMargin = currentAfterMargin;
        this.currentBeforeMargin = currentBeforeMargin;
        this.programDuration = programDuration;
        this.programImage = programImage;
        this.programSubtitle = programSubtitle;
        this.programTitle = programTitle;
        this.removeAfterMarginButton = removeAfterMarginButton;
        this.removeBeforeMarginButton = removeBeforeMarginButton;
        this.scheduleLiveRecordingProgramTimingInfo = scheduleLiveRecordingProgramTimingInfo;
    }

    @NonNull
    public static FragmentScheduleLiveRecordingBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
        // hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentScheduleLiveRecordingBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout root rather than the parent; the
        // optional addView afterwards needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_schedule_live_recording, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentScheduleLiveRecordingBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block so its id can be reported.
        int id;
        // Every lookup sets id before searching, so that on a break id names the view that was
        // missing.
        missingId: {
            // Lookup order is fixed: with add_after_margin_button present but
            // add_before_margin_label absent, bind stops at the fourth check and reports
            // add_before_margin_label, never reaching the later ids.
            id = R.id.add_after_margin_button;
            Button addAfterMarginButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addAfterMarginButton == null) {
                break missingId;
            }

            id = R.id.add_after_margin_label;
            TextView addAfterMarginLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addAfterMarginLabel == null) {
                break missingId;
            }

            id = R.id.add_before_margin_button;
            Button addBeforeMarginButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (addBeforeMarginButton == null) {
                break missingId;
            }

            id = R.id.add_before_margin_label;
            TextView addBeforeMarginLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (addBeforeMarginLabel == null) {
                break missingId;
            }

            id = R.id.current_after_margin;
            TextView currentAfterMargin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentAfterMargin == null) {
                break missingId;
            }

            id = R.id.current_before_margin;
            TextView currentBeforeMargin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (currentBeforeMargin == null) {
                break missingId;
            }

            // The Guidelines must exist for bind to succeed, even though no field keeps them.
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

            id = R.id.program_duration;
            TextView programDuration = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (programDuration == null) {
                break missingId;
            }

            id = R.id.program_image;
            ImageView programImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (programImage == null) {
                break missingId;
            }

            id = R.id.program_subtitle;
            TextView programSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (programSubtitle == null) {
                break missingId;
            }

            id = R.id.program_title;
            TextView programTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (programTitle == null) {
                break missingId;
            }

            // recording_max_duration_disclaimer and recording_timing_info_label are likewise
            // required, but they are only passed to the constructor.
            id = R.id.recording_max_duration_disclaimer;
            TextView recordingMaxDurationDisclaimer = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingMaxDurationDisclaimer == null) {
                break missingId;
            }

            id = R.id.recording_timing_info_label;
            TextView recordingTimingInfoLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recordingTimingInfoLabel == null) {
                break missingId;
            }

            id = R.id.remove_after_margin_button;
            Button removeAfterMarginButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (removeAfterMarginButton == null) {
                break missingId;
            }

            id = R.id.remove_before_margin_button;
            Button removeBeforeMarginButton = (Button) ViewBindings.findChildViewById(rootView, id);
            if (removeBeforeMarginButton == null) {
                break missingId;
            }

            // This cast runs before the final lookup, so a root that is not a ConstraintLayout
            // throws ClassCastException even when schedule_live_recording_program_timing_info is
            // missing.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // This is the last required id; if it alone is missing, the message names it, since id
            // was reassigned just above.
            id = R.id.schedule_live_recording_program_timing_info;
            TextView scheduleLiveRecordingProgramTimingInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (scheduleLiveRecordingProgramTimingInfo == null) {
                break missingId;
            }

            // The root appears twice, cast again here as rootView and passed as the earlier root
            // local; both refer to the same view.
            return new FragmentScheduleLiveRecordingBinding((ConstraintLayout) rootView, addAfterMarginButton,
                    addAfterMarginLabel, addBeforeMarginButton, addBeforeMarginLabel, currentAfterMargin,
                    currentBeforeMargin, guideContentEnd, guideContentStart, programDuration, programImage,
                    programSubtitle, programTitle, recordingMaxDurationDisclaimer, recordingTimingInfoLabel,
                    removeAfterMarginButton, removeBeforeMarginButton, root, scheduleLiveRecordingProgramTimingInfo);
        }
        // getResourceName yields the full resource name for the message. An id unknown to these
        // resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns the root that bind cast and passed as the first constructor argument.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
