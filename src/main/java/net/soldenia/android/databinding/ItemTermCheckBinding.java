/*
 * Wraps the item_term_check layout, whose root is a SwitchCompat, so bind has no child lookups and
 * binds the root directly.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class ItemTermCheckBinding implements ViewBinding {
    private final SwitchCompat rootView;
    public ItemTermCheckBinding(SwitchCompat rootView) {
        this.rootView = rootView;
    }

    public static ItemTermCheckBinding bind(View rootView) {
        // Null is rejected here with the message rootView; a non-null root of another class throws
        // ClassCastException on the SwitchCompat cast.
        Objects.requireNonNull(rootView, "rootView");
        return new ItemTermCheckBinding((SwitchCompat) rootView);
    }

    public static ItemTermCheckBinding inflate(LayoutInflater inflater) {
        return ItemTermCheckBinding.inflate(inflater, null, false);
    }

    public static ItemTermCheckBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The switch is inflated with parent-derived params and not attached; attachToParent true
        // adds it and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_term_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemTermCheckBinding.bind(root);
    }

    @Override
    public SwitchCompat getRoot() {
        return rootView;
    }
}
