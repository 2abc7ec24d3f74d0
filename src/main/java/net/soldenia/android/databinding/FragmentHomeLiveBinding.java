/*
 * Binds the fragment_home_live layout to typed fields. Both inflate overloads build the view tree
 * and pass it to bind. bind looks up eight required descendants by id in a fixed order and wraps
 * the root CoordinatorLayout and selected views in an object whose fields are final. If any lookup
 * returns null, bind stops and throws a NullPointerException naming that view's resource id. The
 * public fields expose the app bar, the channel button as logo, the profile avatar as profileMenu,
 * the list of lives, the cast button and the loading container.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.cast.CustomCastButton;
import net.soldenia.android.ui.main.home.live.LiveLoadingViewContainer;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.AvatarImageView;

public final class FragmentHomeLiveBinding implements ViewBinding {
  /**
   * getRoot returns this view, and every public field below was found among its descendants when
   * bind ran.
   */
  private final CoordinatorLayout rootView;
  public final AppBarLayout appBarLayout;

  public final FloatingActionButton logo;

  public final CustomCastButton mediaRouteButton;

  public final AvatarImageView profileMenu;

  public final RecyclerView homeLives;

  public final LiveLoadingViewContainer refreshingLives;

  /**
   * Maps the layout-derived argument names onto shorter field names: homeLiveAppBarLayout becomes
   * appBarLayout, homeLiveChannelButton becomes logo and homeLiveProfilePicture becomes
   * profileMenu.
   */
  public FragmentHomeLiveBinding(CoordinatorLayout rootView,
      CollapsingToolbarLayout fragmentHomeLiveCollapsingToolbarLayout,
      CoordinatorLayout coordinatorLayout, AppBarLayout homeLiveAppBarLayout,
      FloatingActionButton homeLiveChannelButton,
      AvatarImageView homeLiveProfilePicture, RecyclerView homeLives,
      CustomCastButton mediaRouteButton,
      LiveLoadingViewContainer refreshingLives,
      Toolbar subscriptionsToolbar) {
    this.rootView = rootView;
    this.appBarLayout = homeLiveAppBarLayout;
    this.logo = homeLiveChannelButton;
    this.profileMenu = homeLiveProfilePicture;
    this.homeLives = homeLives;
    this.mediaRouteButton = mediaRouteButton;
    this.refreshingLives = refreshingLives;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static FragmentHomeLiveBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Calls the inflater with attachToRoot false, because passing true would return parent instead
   * of the layout root that bind must search. The view is then added by hand. parent must be
   * non-null whenever attachToParent is true, or addView throws.
   */
  public static FragmentHomeLiveBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The first lookup that returns null breaks out of the labeled block to the throw, so only one
   * missing id is ever reported. For example, if only refreshing_lives is absent, the first six
   * lookups succeed and the message ends with that id's resource name, in the
   * package:id/refreshing_lives form that getResourceName returns.
   */
  public static FragmentHomeLiveBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.fragment_home_live_collapsing_toolbar_layout;
      CollapsingToolbarLayout fragmentHomeLiveCollapsingToolbarLayout =
          (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHomeLiveCollapsingToolbarLayout == null) {
        break missingId;
      }

      // The root is cast only after the first lookup. A root of another type therefore fails here
      // with ClassCastException, unless the collapsing toolbar was already missing, in which case
      // the NullPointerException is thrown first.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.homeLiveAppBarLayout;
      AppBarLayout homeLiveAppBarLayout = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (homeLiveAppBarLayout == null) {
        break missingId;
      }

      id = R.id.homeLiveChannelButton;
      FloatingActionButton homeLiveChannelButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (homeLiveChannelButton == null) {
        break missingId;
      }

      id = R.id.homeLiveProfilePicture;
      AvatarImageView homeLiveProfilePicture = (AvatarImageView) ViewBindings.findChildViewById(rootView, id);
      if (homeLiveProfilePicture == null) {
        break missingId;
      }

      id = R.id.homeLives;
      RecyclerView homeLives = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (homeLives == null) {
        break missingId;
      }

      id = R.id.media_route_button;
      CustomCastButton mediaRouteButton = (CustomCastButton) ViewBindings.findChildViewById(rootView, id);
      if (mediaRouteButton == null) {
        break missingId;
      }

      id = R.id.refreshing_lives;
      LiveLoadingViewContainer refreshingLives = (LiveLoadingViewContainer) ViewBindings.findChildViewById(rootView, id);
      if (refreshingLives == null) {
        break missingId;
      }

      id = R.id.subscriptionsToolbar;
      Toolbar subscriptionsToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsToolbar == null) {
        break missingId;
      }

      return new FragmentHomeLiveBinding((CoordinatorLayout) rootView,
          fragmentHomeLiveCollapsingToolbarLayout, coordinatorLayout, homeLiveAppBarLayout,
          homeLiveChannelButton, homeLiveProfilePicture, homeLives, mediaRouteButton,
          refreshingLives, subscriptionsToolbar);
    }
    // This is reached only through a break, so id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
