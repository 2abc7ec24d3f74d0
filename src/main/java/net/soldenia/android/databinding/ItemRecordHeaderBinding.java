/*
 * Wraps the item_record_header layout, whose root is a single TextView, so bind only checks the
 * root for null and casts it.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class ItemRecordHeaderBinding implements ViewBinding {
    private final TextView rootView;
    public ItemRecordHeaderBinding(TextView rootView) {
        this.rootView = rootView;
    }
    public static ItemRecordHeaderBinding bind(View rootView) {
        // A null root fails here with the message rootView; a root that is not a TextView fails on
        // the cast below with ClassCastException.
        Objects.requireNonNull(rootView, "rootView");
        return new ItemRecordHeaderBinding((TextView) rootView);
    }
    public static ItemRecordHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    public static ItemRecordHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with parent's layout params but attached only when attachToParent is true.
        View root = inflater.inflate(R.layout.item_record_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
