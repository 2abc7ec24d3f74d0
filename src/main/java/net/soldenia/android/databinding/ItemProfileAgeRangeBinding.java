/*
 * Wraps the item_profile_age_range layout, whose root is itself a TextView, so bind has no
 * children to find and only checks and casts the root.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class ItemProfileAgeRangeBinding implements ViewBinding {
    private final TextView rootView;
    public ItemProfileAgeRangeBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
    }

    public static ItemProfileAgeRangeBinding bind(View rootView) {
        // A null root fails here with the message rootView, before the cast; a non-null root that
        // is not a TextView throws ClassCastException instead.
        Objects.requireNonNull(rootView, "rootView");
        TextView text = (TextView) rootView;
        return new ItemProfileAgeRangeBinding((TextView) rootView, text);
    }

    public static ItemProfileAgeRangeBinding inflate(LayoutInflater inflater) {
        return ItemProfileAgeRangeBinding.inflate(inflater, null, false);
    }

    /**
     * The root is inflated with parent's layout params but not attached; it is added only when
     * attachToParent is true, which then requires a non-null parent.
     */
    public static ItemProfileAgeRangeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile_age_range, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemProfileAgeRangeBinding.bind(root);
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
