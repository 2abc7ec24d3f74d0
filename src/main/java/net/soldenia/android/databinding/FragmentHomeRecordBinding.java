/*
 * Binds the fragment_home_record layout. inflate creates the view tree and hands it to bind, which
 * checks six required descendants by id, casts the root to CoordinatorLayout and returns a holder
 * whose fields are final. The add button, tab layout and pager are exposed under their own names.
 * The view looked up as media_route_button is published as castButton. A missing view aborts with
 * a NullPointerException that carries its id's resource name.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.androidmobilf.R;

public final class FragmentHomeRecordBinding implements ViewBinding {
  private final CoordinatorLayout rootView;
  public final FloatingActionButton addButton;

  public final CustomCastButton castButton;

  public final TabLayout tabLayout;

  public final ViewPager2 viewPager;

  /**
   * Stores the root and four views. When bind calls this constructor, rootView and recordRoot are
   * the same object.
   */
  public FragmentHomeRecordBinding(CoordinatorLayout rootView,
      FloatingActionButton addButton, AppBarLayout appBarLayout,
      CoordinatorLayout recordRoot, CustomCastButton mediaRouteButton,
      TabLayout tabLayout, Toolbar toolbat, ViewPager2 viewPager) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.castButton = mediaRouteButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  public static FragmentHomeRecordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater does not attach the view; it is added by hand afterwards, so bind gets the layout
   * root rather than parent. A null parent with attachToParent true fails at addView.
   */
  public static FragmentHomeRecordBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from add_button to view_pager, and the first null decides the message. For
   * example, a layout lacking both tab_layout and view_pager reports only tab_layout, because the
   * break happens before view_pager is searched.
   */
  public static FragmentHomeRecordBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.add_button;
      FloatingActionButton addButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The root is cast only after add_button and app_bar_layout are found. A root of another
      // type then fails here with ClassCastException, before media_route_button is checked.
      CoordinatorLayout recordRoot = (CoordinatorLayout) rootView;

      id = R.id.media_route_button;
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbat;
      Toolbar toolbat = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbat == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The second cast yields the same reference as recordRoot and cannot fail at this point.
      return new FragmentHomeRecordBinding((CoordinatorLayout) rootView, addButton, appBarLayout,
          recordRoot, mediaRouteButton, tabLayout, toolbat, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
