/*
 * Holds the views of the suggested records screen: a LinearLayout root containing a ViewPager2
 * pager, a TabLayout and a toolbar. bind resolves the three children by ID and only then casts the
 * root. The inflate overloads feed a freshly inflated root into bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivitySugggestedRecordsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewPager2 pager;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;

    public ActivitySugggestedRecordsBinding(LinearLayout linearLayout, ViewPager2 viewPager2, TabLayout tabLayout, Toolbar toolbar) {
        this.rootView = linearLayout;
        this.pager = viewPager2;
        this.tabLayout = tabLayout;
        this.toolbar = toolbar;
    }

    /**
     * The root is cast to LinearLayout only after all three lookups succeed, so a missing child is
     * reported before a wrong root type would raise ClassCastException. i holds the ID of the
     * lookup that failed.
     */
    public static ActivitySugggestedRecordsBinding bind(View view) {
        int i = R.id.suggestedRecordsPager;
        ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.suggestedRecordsPager);
        if (viewPager2 != null) {
            i = R.id.suggestedRecordsTabLayout;
            TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, R.id.suggestedRecordsTabLayout);
            if (tabLayout != null) {
                i = R.id.suggestedRecordsToolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.suggestedRecordsToolbar);
                if (toolbar != null) {
                    return new ActivitySugggestedRecordsBinding((LinearLayout) view, viewPager2, tabLayout, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ActivitySugggestedRecordsBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ActivitySugggestedRecordsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflating with attachToParent false keeps the returned view as the layout root. addView
        // runs only when z is true and then needs a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.activity_sugggested_records, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
