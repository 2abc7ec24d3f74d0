/*
 * Binds the settings menu layout, whose ConstraintLayout root holds a settings list, a
 * LoadErrorView, a loading indicator and a toolbar. inflate inflates the layout and passes the
 * root to bind. bind checks the ids in a fixed order and then calls the constructor, which stores
 * the views in public fields. The first missing id ends in a NullPointerException naming it.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LoadErrorView;
import net.soldenia.androidmobilf.R;

/** View binding for the settings menu layout. */
public final class ActivitySettingsMenuBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot.
   */
  private final ConstraintLayout rootView;
  /**
   * The three fields below are public and final. Each is set from a view that bind has already
   * null-checked.
   */
  public final RecyclerView settings;
  public final LoadErrorView settingsLoadError;
  /**
   * A ContentLoadingProgressBar found under id settingsLoader.
   */
  public final ContentLoadingProgressBar settingsLoader;
  public final Toolbar settingsMenuToolbar;
  public ActivitySettingsMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView settings, @NonNull LoadErrorView settingsLoadError,
      @NonNull ContentLoadingProgressBar settingsLoader,
      @NonNull ConstraintLayout rootContainer,
      @NonNull Toolbar settingsMenuToolbar) {
    this.rootView = rootView;
    this.settings = settings;
    this.settingsLoadError = settingsLoadError;
    this.settingsLoader = settingsLoader;
    this.settingsMenuToolbar = settingsMenuToolbar;
  }

  @NonNull
  public static ActivitySettingsMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsMenuBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.settings;
      RecyclerView settings = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.settingsLoadError;
      LoadErrorView settingsLoadError = (LoadErrorView) ViewBindings.findChildViewById(rootView, id);
      if (settingsLoadError == null) {
        break missingId;
      }

      id = R.id.settingsLoader;
      ContentLoadingProgressBar settingsLoader = (ContentLoadingProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (settingsLoader == null) {
        break missingId;
      }

      // The root is reused rather than found by id, so this step has no null check. A
      // non-ConstraintLayout root throws ClassCastException here, before the toolbar is searched.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // The toolbar is checked last, so it is named in the error only when the earlier three
      // lookups succeed.
      id = R.id.settingsMenuToolbar;
      Toolbar settingsMenuToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (settingsMenuToolbar == null) {
        break missingId;
      }

      return new ActivitySettingsMenuBinding((ConstraintLayout) rootView, settings,
          settingsLoadError, settingsLoader, rootContainer, settingsMenuToolbar);
    }
    // Maps the id that failed to its full resource name, so that the message identifies the view,
    // for example one ending in id/settingsLoadError.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
