/*
 * Binds the language settings layout, whose LinearLayout root holds a RecyclerView of languages
 * and a toolbar. inflate inflates the layout and passes the root to bind. bind checks both views
 * by id before constructing the binding. The binding keeps only the root, so callers reach the
 * list and toolbar through getRoot.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

/** View binding for the language settings layout. */
public final class ActivitySettingsLanguageBinding implements ViewBinding {
  /**
   * The root is the only stored field, and it is private, so getRoot is the only way to reach the
   * views.
   */
  private final LinearLayout rootView;
  public ActivitySettingsLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languages, @NonNull Toolbar toolbar,
      @NonNull LinearLayout rootLayout2) {
    this.rootView = rootView;
  }

  @NonNull
  public static ActivitySettingsLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.languages;
      RecyclerView languages = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languages == null) {
        break missingId;
      }

      // Searched under languagesToolbar, so a toolbar with a different id fails this check.
      id = R.id.languagesToolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast directly and not searched by id; a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivitySettingsLanguageBinding((LinearLayout) rootView, languages, toolbar,
          rootLayout);
    }
    // If languages is missing, the block exits before the toolbar lookup, and the message names
    // languages.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
