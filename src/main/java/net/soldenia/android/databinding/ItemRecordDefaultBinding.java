/*
 * Binds the item_record_default layout, whose ConstraintLayout root must contain five children: a
 * cover CardView, a cover ImageView, a diffuse-at TextView, a LiveProgressRing and a title
 * TextView. inflate creates the layout and sends it to bind. bind checks those ids one after
 * another and throws on the first that is absent. The binding's only accessor is getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ItemRecordDefaultBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public ItemRecordDefaultBinding(ConstraintLayout rootView, CardView recordItemCoverContainer, ImageView recordItemCoverImage, TextView recordItemDiffuseAt, LiveProgressRing recordItemProgressRing, TextView recordItemTitle) {
        this.rootView = rootView;
    }
    /**
     * Each lookup is nested inside the previous one's null check, so searching stops at the first
     * missing id and the later ids are never looked up.
     */
    public static ItemRecordDefaultBinding bind(View rootView) {
        // id is overwritten before every lookup so the throw reports the failing view. For
        // example, with the container, image and text found but no ring, id equals
        // R.id.recordItemProgressRing and recordItemTitle is skipped.
        int id = R.id.recordItemCoverContainer;
        CardView recordItemCoverContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
        if (recordItemCoverContainer != null) {
            id = R.id.recordItemCoverImage;
            ImageView recordItemCoverImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (recordItemCoverImage != null) {
                id = R.id.recordItemDiffuseAt;
                TextView recordItemDiffuseAt = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (recordItemDiffuseAt != null) {
                    id = R.id.recordItemProgressRing;
                    LiveProgressRing recordItemProgressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
                    if (recordItemProgressRing != null) {
                        id = R.id.recordItemTitle;
                        TextView recordItemTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (recordItemTitle != null) {
                            // Only after all five children are found is the root cast to
                            // ConstraintLayout; any other root type throws ClassCastException
                            // here.
                            return new ItemRecordDefaultBinding((ConstraintLayout) rootView, recordItemCoverContainer, recordItemCoverImage, recordItemDiffuseAt, recordItemProgressRing, recordItemTitle);
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the message shows a
        // readable name rather than a raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    public static ItemRecordDefaultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ItemRecordDefaultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with layout params from parent but left detached until the attach
        // step below.
        View root = inflater.inflate(R.layout.item_record_default, parent, false);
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
