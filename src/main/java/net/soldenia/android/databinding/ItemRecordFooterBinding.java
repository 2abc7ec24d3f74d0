/*
 * Binds the item_record_footer layout, a ConstraintLayout that must contain six ids: a
 * free-interval view, a Guideline, a quota Button, a quota info TextView, a quota ProgressBar and
 * a top-shadow view. inflate builds the footer and passes it to bind. bind finds each id in order
 * and throws as soon as one is missing. Callers reach the layout through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ItemRecordFooterBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public ItemRecordFooterBinding(ConstraintLayout rootView, View recordFreeIntervalView, Guideline recordGuidelineInterval, Button recordQuotaBtn, TextView recordQuotaInfoText, ProgressBar recordQuotaProgress, View shadowTopFooter) {
        this.rootView = rootView;
    }
    public static ItemRecordFooterBinding bind(View rootView) {
        // recordFreeIntervalView and shadowTopFooter are taken as plain View with no cast, so any
        // widget type satisfies them. The Guideline, Button, TextView and ProgressBar lookups
        // throw ClassCastException if the view under that id has another type.
        int id = R.id.recordFreeIntervalView;
        View recordFreeIntervalView = ViewBindings.findChildViewById(rootView, id);
        if (recordFreeIntervalView != null) {
            id = R.id.recordGuidelineInterval;
            // Guideline is a View inside ConstraintLayout, so it is found by the same child search
            // as visible widgets and is just as required.
            Guideline recordGuidelineInterval = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (recordGuidelineInterval != null) {
                id = R.id.recordQuotaBtn;
                Button recordQuotaBtn = (Button) ViewBindings.findChildViewById(rootView, id);
                if (recordQuotaBtn != null) {
                    id = R.id.recordQuotaInfoText;
                    TextView recordQuotaInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (recordQuotaInfoText != null) {
                        id = R.id.recordQuotaProgress;
                        ProgressBar recordQuotaProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                        if (recordQuotaProgress != null) {
                            // shadowTopFooter is searched last; a layout that has all other five
                            // views but lacks it still fails, with its name in the message.
                            id = R.id.shadowTopFooter;
                            View shadowTopFooter = ViewBindings.findChildViewById(rootView, id);
                            if (shadowTopFooter != null) {
                                return new ItemRecordFooterBinding((ConstraintLayout) rootView, recordFreeIntervalView, recordGuidelineInterval, recordQuotaBtn, recordQuotaInfoText, recordQuotaProgress, shadowTopFooter);
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any nested check fails; id holds the last id assigned, which is the one
        // that returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public static ItemRecordFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ItemRecordFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The footer is inflated against parent for its layout params, but added only if
        // attachToParent is true; that path needs a non-null parent.
        View root = inflater.inflate(R.layout.item_record_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
