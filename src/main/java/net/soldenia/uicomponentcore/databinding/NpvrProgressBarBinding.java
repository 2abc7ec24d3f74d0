/*
 * Binds the npvr_progress_bar layout into a parent view and exposes its SeekBar, tick indicator
 * views, two tick labels and value label as public fields. inflate needs a non-null parent,
 * inflates the layout directly into it and binds the parent, so the parent becomes the root that
 * getRoot returns. bind looks up seventeen children one at a time in a fixed order and stops at
 * the first missing one, throwing a NullPointerException that names it. The constructor runs only
 * after every lookup succeeds, so a binding built through bind holds no null view fields.
 */
package net.soldenia.uicomponentcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class NpvrProgressBarBinding implements ViewBinding {
    /**
     * This is the view bind was called with. After inflate, it is the caller's parent, not a view
     * created from the layout.
     */
    private final View rootView;
    /**
     * The bar is the first lookup in bind, so a layout without it reports npvr_progress_bar.
     */
    public final SeekBar npvrProgressBar;
    /**
     * The indicator fields are plain Views because bind casts them only to View, so any view type
     * at those IDs is accepted.
     */
    public final View npvrProgressBar100Indicator;
    /**
     * This is the label TextView for the 100 tick, looked up in bind right after its indicator.
     */
    public final TextView npvrProgressBar100Txt;
    public final View npvrProgressBar10Indicator;
    public final TextView npvrProgressBar10Txt;
    public final View npvrProgressBar200Indicator;
    public final View npvrProgressBar300Indicator;
    public final View npvrProgressBar400Indicator;
    public final View npvrProgressBar500Indicator;
    /**
     * This is the value TextView, the last of the seventeen lookups in bind.
     */
    public final TextView npvrProgressBarValue;

    /**
     * The parameters follow the lookup order in bind, which passes every found view in that same
     * order.
     */
    public NpvrProgressBarBinding(View rootView, SeekBar npvrProgressBar, TextView npvrProgressBar0Txt,
            View npvrProgressBar100Indicator, TextView npvrProgressBar100Txt, View npvrProgressBar10Indicator,
            TextView npvrProgressBar10Txt, View npvrProgressBar200Indicator, TextView npvrProgressBar200Txt,
            View npvrProgressBar300Indicator, TextView npvrProgressBar300Txt, View npvrProgressBar400Indicator,
            TextView npvrProgressBar400Txt, View npvrProgressBar500Indicator, TextView npvrProgressBar500Txt,
            View npvrProgressBarBackground, Space npvrProgressBarStartPadding, TextView npvrProgressBarValue) {
        this.rootView = rootView;
        this.npvrProgressBar = npvrProgressBar;
        this.npvrProgressBar100Indicator = npvrProgressBar100Indicator;
        this.npvrProgressBar100Txt = npvrProgressBar100Txt;
        this.npvrProgressBar10Indicator = npvrProgressBar10Indicator;
        this.npvrProgressBar10Txt = npvrProgressBar10Txt;
        this.npvrProgressBar200Indicator = npvrProgressBar200Indicator;
        this.npvrProgressBar300Indicator = npvrProgressBar300Indicator;
        this.npvrProgressBar400Indicator = npvrProgressBar400Indicator;
        this.npvrProgressBar500Indicator = npvrProgressBar500Indicator;
        this.npvrProgressBarValue = npvrProgressBarValue;
    }

    public static NpvrProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // A null parent stops here with a NullPointerException whose message is "parent", before
        // anything is inflated.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate adds the layout's views to parent, so bind has to search parent
        // for them.
        inflater.inflate(R.layout.npvr_progress_bar, parent);
        return bind(parent);
    }

    public static NpvrProgressBarBinding bind(View rootView) {
        // Each step stores the ID it is about to test in id before the null check. When the chain
        // falls through to the throw, id therefore names the first child that was not found. For
        // example, if every view up to npvr_progress_bar_200_txt exists but
        // npvr_progress_bar_300_indicator does not, the ninth check fails and the message ends
        // with that ID's resource name.
        int id = R.id.npvr_progress_bar;
        // findChildViewById returns null when no view under rootView has the ID. If a view exists
        // at that ID but has another type, the SeekBar cast throws ClassCastException instead.
        SeekBar npvr_progress_bar = (SeekBar) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar);
        if (npvr_progress_bar != null) {
            id = R.id.npvr_progress_bar_0_txt;
            TextView npvr_progress_bar_0_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_0_txt);
            if (npvr_progress_bar_0_txt != null) {
                // After the 0 label, each tick is checked as indicator then label, in the order
                // 100, 10, 200, 300, 400, 500, using the snake_case IDs of the layout.
                id = R.id.npvr_progress_bar_100_indicator;
                View npvr_progress_bar_100_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_100_indicator);
                if (npvr_progress_bar_100_indicator != null) {
                    id = R.id.npvr_progress_bar_100_txt;
                    TextView npvr_progress_bar_100_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_100_txt);
                    if (npvr_progress_bar_100_txt != null) {
                        id = R.id.npvr_progress_bar_10_indicator;
                        View npvr_progress_bar_10_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_10_indicator);
                        if (npvr_progress_bar_10_indicator != null) {
                            id = R.id.npvr_progress_bar_10_txt;
                            TextView npvr_progress_bar_10_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_10_txt);
                            if (npvr_progress_bar_10_txt != null) {
                                id = R.id.npvr_progress_bar_200_indicator;
                                View npvr_progress_bar_200_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_200_indicator);
                                if (npvr_progress_bar_200_indicator != null) {
                                    id = R.id.npvr_progress_bar_200_txt;
                                    TextView npvr_progress_bar_200_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_200_txt);
                                    if (npvr_progress_bar_200_txt != null) {
                                        id = R.id.npvr_progress_bar_300_indicator;
                                        View npvr_progress_bar_300_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_300_indicator);
                                        if (npvr_progress_bar_300_indicator != null) {
                                            id = R.id.npvr_progress_bar_300_txt;
                                            TextView npvr_progress_bar_300_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_300_txt);
                                            if (npvr_progress_bar_300_txt != null) {
                                                id = R.id.npvr_progress_bar_400_indicator;
                                                View npvr_progress_bar_400_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_400_indicator);
                                                if (npvr_progress_bar_400_indicator != null) {
                                                    id = R.id.npvr_progress_bar_400_txt;
                                                    TextView npvr_progress_bar_400_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_400_txt);
                                                    if (npvr_progress_bar_400_txt != null) {
                                                        id = R.id.npvr_progress_bar_500_indicator;
                                                        View npvr_progress_bar_500_indicator = (View) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_500_indicator);
                                                        if (npvr_progress_bar_500_indicator != null) {
                                                            id = R.id.npvr_progress_bar_500_txt;
                                                            TextView npvr_progress_bar_500_txt = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_500_txt);
                                                            if (npvr_progress_bar_500_txt != null) {
                                                                // From the background onward, the lookup happens
                                                                // before id is updated. id is still set before the
                                                                // null check, so the message stays correct, and the
                                                                // second local refers to the same found view.
                                                                View findViewById = ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_background);
                                                                View findViewById2 = findViewById;
                                                                id = R.id.npvr_progress_bar_background;
                                                                if (findViewById2 != null) {
                                                                    // The start padding must be a Space; any other view
                                                                    // type at this ID fails the cast.
                                                                    Space npvr_progress_bar_start_padding = (Space) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_start_padding);
                                                                    Space space = npvr_progress_bar_start_padding;
                                                                    id = R.id.npvr_progress_bar_start_padding;
                                                                    if (space != null) {
                                                                        // This is the final requirement, so reaching the
                                                                        // return below means all seventeen children were
                                                                        // found.
                                                                        TextView npvr_progress_bar_value = (TextView) ViewBindings.findChildViewById(rootView, R.id.npvr_progress_bar_value);
                                                                        TextView textView = npvr_progress_bar_value;
                                                                        id = R.id.npvr_progress_bar_value;
                                                                        if (textView != null) {
                                                                            return new NpvrProgressBarBinding(rootView, npvr_progress_bar, npvr_progress_bar_0_txt, npvr_progress_bar_100_indicator, npvr_progress_bar_100_txt, npvr_progress_bar_10_indicator, npvr_progress_bar_10_txt, npvr_progress_bar_200_indicator, npvr_progress_bar_200_txt, npvr_progress_bar_300_indicator, npvr_progress_bar_300_txt, npvr_progress_bar_400_indicator, npvr_progress_bar_400_txt, npvr_progress_bar_500_indicator, npvr_progress_bar_500_txt, findViewById2, space, textView);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed check ends here. getResourceName gives the package:type/entry form of the
        // last ID stored in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Returns the view given to bind, which after inflate is the parent the layout was inflated
     * into.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
