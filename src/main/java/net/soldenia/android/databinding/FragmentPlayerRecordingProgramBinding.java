package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import g8.w0_2;

import j1.ViewBinding;

import net.soldenia.androidmobilf.R;

/**
 * Binding for the fragment_player_recording_program layout. Building it requires all fourteen
 * child IDs below to be present under the layout root. Any one missing makes bind throw before an
 * instance exists.
 */
public final class FragmentPlayerRecordingProgramBinding implements ViewBinding {
    /**
     * The parameter order must match the argument order in bind, from the cancel button through to
     * the top bar view.
     */
    public FragmentPlayerRecordingProgramBinding(ConstraintLayout constraintLayout, Button button, ImageButton imageButton, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageButton imageButton2, ImageButton imageButton3, TextView textView5, TextView textView6, ImageView imageView, Button button2, TextView textView7, View topBarView) {
    }

    /**
     * Inflates with no parent, so the layout's root gets no layout params from a parent and is
     * never attached.
     */
    public static FragmentPlayerRecordingProgramBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot set to true needs a non-null root, otherwise addView throws
     * NullPointerException. Inflating with attach false returns the layout's own root rather than
     * root itself. That keeps the cast in bind valid, and the manual addView gives the same
     * attachment afterwards.
     */
    public static FragmentPlayerRecordingProgramBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View view = layoutInflater.inflate(R.layout.fragment_player_recording_program, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    /**
     * Checks the IDs one at a time in a fixed order and stops at the first null result. It then
     * throws NullPointerException whose message ends with that ID's full resource name, so only
     * the first missing view is ever reported. Each cast throws ClassCastException if a view with
     * that ID has a different type.
     */
    public static FragmentPlayerRecordingProgramBinding bind(View view) {
        // The checks run in the same order as the constructor parameters. Reordering them changes
        // which missing ID gets reported when several are absent.
        Button playerRecordingProgramCancel = (Button) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramCancel);
        if (playerRecordingProgramCancel == null) {
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramCancel);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton playerRecordingProgramClose = (ImageButton) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramClose);
        if (playerRecordingProgramClose == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramClose);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        TextView playerRecordingProgramDate = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramDate);
        if (playerRecordingProgramDate == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramDate);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        TextView playerRecordingProgramDateValue = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramDateValue);
        if (playerRecordingProgramDateValue == null) {
            String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramDateValue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
        }
        TextView playerRecordingProgramInfo = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramInfo);
        if (playerRecordingProgramInfo == null) {
            String resourceName5 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramInfo);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
        }
        TextView playerRecordingProgramMarginAfter = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfter);
        if (playerRecordingProgramMarginAfter == null) {
            String resourceName6 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfter);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName6));
        }
        ImageButton playerRecordingProgramMarginAfterDecrease = (ImageButton) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterDecrease);
        if (playerRecordingProgramMarginAfterDecrease == null) {
            String resourceName7 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterDecrease);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName7));
        }
        ImageButton playerRecordingProgramMarginAfterIncrease = (ImageButton) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterIncrease);
        if (playerRecordingProgramMarginAfterIncrease == null) {
            String resourceName8 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterIncrease);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName8));
        }
        TextView playerRecordingProgramMarginAfterValue = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterValue);
        if (playerRecordingProgramMarginAfterValue == null) {
            String resourceName9 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramMarginAfterValue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName9));
        }
        TextView playerRecordingProgramName = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramName);
        if (playerRecordingProgramName == null) {
            String resourceName10 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramName);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName10));
        }
        ImageView playerRecordingProgramPreview = (ImageView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramPreview);
        if (playerRecordingProgramPreview == null) {
            String resourceName11 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramPreview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName11));
        }
        Button playerRecordingProgramRecord = (Button) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramRecord);
        if (playerRecordingProgramRecord == null) {
            String resourceName12 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramRecord);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName12));
        }
        TextView playerRecordingProgramTitle = (TextView) w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramTitle);
        if (playerRecordingProgramTitle == null) {
            String resourceName13 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName13));
        }
        // There is no cast here, so any View subclass with this ID satisfies the check.
        View playerRecordingProgramTopBar = w0_2.i(view, net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramTopBar);
        if (playerRecordingProgramTopBar != null) {
            // view must itself be a ConstraintLayout, meaning the root of this layout. Passing
            // another view type fails with ClassCastException, and only after every child check
            // has passed.
            return new FragmentPlayerRecordingProgramBinding((ConstraintLayout) view, playerRecordingProgramCancel, playerRecordingProgramClose, playerRecordingProgramDate, playerRecordingProgramDateValue, playerRecordingProgramInfo, playerRecordingProgramMarginAfter, playerRecordingProgramMarginAfterDecrease, playerRecordingProgramMarginAfterIncrease, playerRecordingProgramMarginAfterValue, playerRecordingProgramName, playerRecordingProgramPreview, playerRecordingProgramRecord, playerRecordingProgramTitle, playerRecordingProgramTopBar);
        }
        String resourceName14 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.ViewId.playerRecordingProgramTopBar);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName14));
    }
}
