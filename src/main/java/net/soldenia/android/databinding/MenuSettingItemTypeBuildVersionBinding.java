/*
 * Wraps the menu_setting_item_type_build_version layout, whose root is a single TextView, so bind
 * only checks the root for null and casts it.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class MenuSettingItemTypeBuildVersionBinding implements ViewBinding {
    private final TextView rootView;
    public MenuSettingItemTypeBuildVersionBinding(TextView rootView) {
        this.rootView = rootView;
    }

    public static MenuSettingItemTypeBuildVersionBinding bind(View rootView) {
        // A null root fails here with the message rootView; a non-null root that is not a TextView
        // throws ClassCastException on the cast below.
        Objects.requireNonNull(rootView, "rootView");
        return new MenuSettingItemTypeBuildVersionBinding((TextView) rootView);
    }

    /**
     * Passes a null parent and attachToParent false, so the inflated root has no parent-derived
     * layout params and is left detached.
     */
    public static MenuSettingItemTypeBuildVersionBinding inflate(LayoutInflater inflater) {
        return MenuSettingItemTypeBuildVersionBinding.inflate(inflater, null, false);
    }

    public static MenuSettingItemTypeBuildVersionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The root is inflated with parent's layout params but added only when attachToParent is
        // true, which then needs parent to be non-null.
        View root = inflater.inflate(R.layout.menu_setting_item_type_build_version, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return MenuSettingItemTypeBuildVersionBinding.bind(root);
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }
}
