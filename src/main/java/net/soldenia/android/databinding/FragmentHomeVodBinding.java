/*
 * Wraps the inflated fragment_home_vod tree in a holder. inflate always hands the new tree to
 * bind. bind casts the root to CoordinatorLayout before any lookup, then searches for the tab
 * layout, toolbar, pager and app bar in that order. It stops at the first absent view and names
 * its id in a NullPointerException. Because the cast comes first, a layout whose root is another
 * type fails with ClassCastException even when every child exists.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/**
 * Binding for the fragment_home_vod layout. It keeps the tab layout and the pager; bind throws
 * unless all four views are present.
 */
public final class FragmentHomeVodBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final TabLayout fragmentHomeVodTabLayout;
  public final ViewPager2 fragmentHomeVodViewPager;
  /**
   * Keeps only the root and the two public views. When called from bind, rootView and
   * fragmentHomeVodStop are the same object.
   */
  public FragmentHomeVodBinding(CoordinatorLayout rootView,
      CoordinatorLayout fragmentHomeVodStop, TabLayout fragmentHomeVodTabLayout,
      Toolbar fragmentHomeVodToolbar, ViewPager2 fragmentHomeVodViewPager,
      AppBarLayout fragmentHomeVoddAppBarLayout) {
    this.rootView = rootView;
    this.fragmentHomeVodTabLayout = fragmentHomeVodTabLayout;
    this.fragmentHomeVodViewPager = fragmentHomeVodViewPager;
  }

  public static FragmentHomeVodBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the returned view is the layout root and not parent. It
   * adds the view by hand only on request, which needs a non-null parent.
   */
  public static FragmentHomeVodBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_vod, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For example, if only fragmentHomeVoddAppBarLayout is missing, the first three lookups succeed,
   * id is left on that app bar, and the message ends with its resource name as returned by
   * getResourceName.
   */
  public static FragmentHomeVodBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      CoordinatorLayout fragmentHomeVodStop = (CoordinatorLayout) rootView;

      id = R.id.fragmentHomeVodTabLayout;
      TabLayout fragmentHomeVodTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVodTabLayout == null) {
        break missingId;
      }

      id = R.id.fragmentHomeVodToolbar;
      Toolbar fragmentHomeVodToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVodToolbar == null) {
        break missingId;
      }

      id = R.id.fragmentHomeVodViewPager;
      ViewPager2 fragmentHomeVodViewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVodViewPager == null) {
        break missingId;
      }

      id = R.id.fragmentHomeVoddAppBarLayout;
      AppBarLayout fragmentHomeVoddAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeVoddAppBarLayout == null) {
        break missingId;
      }

      // The root is passed both as rootView and as fragmentHomeVodStop, so getRoot returns the
      // view that was cast at the start of bind.
      return new FragmentHomeVodBinding(fragmentHomeVodStop, fragmentHomeVodStop,
          fragmentHomeVodTabLayout, fragmentHomeVodToolbar, fragmentHomeVodViewPager,
          fragmentHomeVoddAppBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
