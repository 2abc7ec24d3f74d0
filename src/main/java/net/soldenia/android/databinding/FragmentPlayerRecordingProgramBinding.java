/*
 * Inflates the fragment_player_recording_program layout, checks that it holds every view the
 * screen expects, and wraps its root ConstraintLayout. Callers use one of the two inflate
 * overloads, which both funnel into bind, or call bind directly on a view that was inflated
 * elsewhere. bind looks up fourteen child ids in a fixed order and throws on the first one that is
 * absent, so a binding object is only created for a complete layout. getRoot returns the root that
 * bind cast and passed to the constructor.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentPlayerRecordingProgramBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    /**
     * Stores the root layout that getRoot hands back; bind passes the child views in the same
     * order it looked them up.
     */
    public FragmentPlayerRecordingProgramBinding(ConstraintLayout constraintLayout, Button button, ImageButton imageButton, TextView textView, TextView textView2, TextView textView3, TextView textView4, ImageButton imageButton2, ImageButton imageButton3, TextView textView5, TextView textView6, ImageView imageView, Button button2, TextView textView7, View topBarView) {
        this.rootView = constraintLayout;
    }

    /**
     * Shortcut for inflating with no parent: with a null root the inflater has no parent to derive
     * layout params from, and nothing gets attached.
     */
    public static FragmentPlayerRecordingProgramBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater is always called with attachToRoot false, and the view is then added here by
     * hand, so the same bind path runs whether or not the caller wants it attached. When
     * attachToRoot is true, root must be non-null, because root.addView is called on it directly.
     */
    public static FragmentPlayerRecordingProgramBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        // Passing root, even without attaching, still lets the inflater build layout params suited
        // to that parent.
        View view = layoutInflater.inflate(R.layout.fragment_player_recording_program, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        // bind runs after attaching, so a layout that lacks a required view throws only after it
        // has already been added to root.
        return bind(view);
    }

    /**
     * Checks each required child in a fixed order and stops at the first gap. The order decides
     * which id the error names: if both playerRecordingProgramCancel and
     * playerRecordingProgramClose were missing, only the cancel id would be reported. view itself
     * must be the ConstraintLayout root of this layout, because it is cast to that type when the
     * binding is built.
     */
    public static FragmentPlayerRecordingProgramBinding bind(View view) {
        // findChildViewById searches the children of view for this id. The cast assumes the layout
        // declares a Button here, so a different widget type raises ClassCastException instead of
        // reaching the null check below.
        Button playerRecordingProgramCancel = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramCancel);
        if (playerRecordingProgramCancel == null) {
            // The message uses the resource name looked up from the id rather than the raw
            // integer, so the failing view can be found by name in the layout.
            String resourceName = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramCancel);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ImageButton playerRecordingProgramClose = (ImageButton) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramClose);
        if (playerRecordingProgramClose == null) {
            String resourceName2 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramClose);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName2));
        }
        TextView playerRecordingProgramDate = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramDate);
        if (playerRecordingProgramDate == null) {
            String resourceName3 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramDate);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName3));
        }
        TextView playerRecordingProgramDateValue = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramDateValue);
        if (playerRecordingProgramDateValue == null) {
            String resourceName4 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramDateValue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName4));
        }
        TextView playerRecordingProgramInfo = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramInfo);
        if (playerRecordingProgramInfo == null) {
            String resourceName5 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramInfo);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName5));
        }
        TextView playerRecordingProgramMarginAfter = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfter);
        if (playerRecordingProgramMarginAfter == null) {
            String resourceName6 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfter);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName6));
        }
        ImageButton playerRecordingProgramMarginAfterDecrease = (ImageButton) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterDecrease);
        if (playerRecordingProgramMarginAfterDecrease == null) {
            String resourceName7 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterDecrease);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName7));
        }
        ImageButton playerRecordingProgramMarginAfterIncrease = (ImageButton) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterIncrease);
        if (playerRecordingProgramMarginAfterIncrease == null) {
            String resourceName8 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterIncrease);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName8));
        }
        TextView playerRecordingProgramMarginAfterValue = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterValue);
        if (playerRecordingProgramMarginAfterValue == null) {
            String resourceName9 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramMarginAfterValue);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName9));
        }
        TextView playerRecordingProgramName = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramName);
        if (playerRecordingProgramName == null) {
            String resourceName10 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramName);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName10));
        }
        ImageView playerRecordingProgramPreview = (ImageView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramPreview);
        if (playerRecordingProgramPreview == null) {
            String resourceName11 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramPreview);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName11));
        }
        Button playerRecordingProgramRecord = (Button) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramRecord);
        if (playerRecordingProgramRecord == null) {
            String resourceName12 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramRecord);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName12));
        }
        TextView playerRecordingProgramTitle = (TextView) ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramTitle);
        if (playerRecordingProgramTitle == null) {
            String resourceName13 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramTitle);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName13));
        }
        // The top bar is read as a plain View, so a widget of any type with this id passes. It is
        // the last check, and the success branch builds the binding only after all fourteen
        // lookups have found a view.
        View playerRecordingProgramTopBar = ViewBindings.findChildViewById(view, net.soldenia.androidmobilf.R.id.playerRecordingProgramTopBar);
        if (playerRecordingProgramTopBar != null) {
            return new FragmentPlayerRecordingProgramBinding((ConstraintLayout) view, playerRecordingProgramCancel, playerRecordingProgramClose, playerRecordingProgramDate, playerRecordingProgramDateValue, playerRecordingProgramInfo, playerRecordingProgramMarginAfter, playerRecordingProgramMarginAfterDecrease, playerRecordingProgramMarginAfterIncrease, playerRecordingProgramMarginAfterValue, playerRecordingProgramName, playerRecordingProgramPreview, playerRecordingProgramRecord, playerRecordingProgramTitle, playerRecordingProgramTopBar);
        }
        // Reached only when the top bar alone is missing; every earlier gap has already thrown
        // above.
        String resourceName14 = view.getResources().getResourceName(net.soldenia.androidmobilf.R.id.playerRecordingProgramTopBar);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName14));
    }

    /**
     * Satisfies ViewBinding with the return type narrowed from View to ConstraintLayout, so
     * callers get the concrete layout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
