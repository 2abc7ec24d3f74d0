/*
 * Binds the fragment_home_search_history layout, whose root is a ConstraintLayout. inflate funnels
 * into bind, which requires the list, the delete button and the label, and throws a
 * NullPointerException naming the first one not found. The holder exposes the delete button and
 * the history list.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class FragmentHomeSearchHistoryBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  public final Button deleteButton;

  public final RecyclerView searchHistory;

  /**
   * searchHistoryDelete is published as deleteButton. The label is required by bind but is not
   * stored in a field.
   */
  public FragmentHomeSearchHistoryBinding(ConstraintLayout rootView,
      RecyclerView searchHistory, Button searchHistoryDelete,
      TextView searchHistoryLabel) {
    this.rootView = rootView;
    this.deleteButton = searchHistoryDelete;
    this.searchHistory = searchHistory;
  }

  public static FragmentHomeSearchHistoryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates detached and then adds the view by hand, so bind gets the layout root. parent must be
   * non-null when attaching.
   */
  public static FragmentHomeSearchHistoryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_home_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast only when the constructor is called. A root that is not a ConstraintLayout
   * therefore throws ClassCastException only after all three lookups succeed; if any lookup fails
   * first, the NullPointerException is thrown instead.
   */
  public static FragmentHomeSearchHistoryBinding bind(View rootView) {
    // Each lookup stores its id first, so the exception below can name the missing view.
    int id;
    missingId: {
      id = R.id.search_history;
      RecyclerView searchHistory = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistory == null) {
        break missingId;
      }

      id = R.id.search_history_delete;
      Button searchHistoryDelete = (Button) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryDelete == null) {
        break missingId;
      }

      id = R.id.search_history_label;
      TextView searchHistoryLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryLabel == null) {
        break missingId;
      }

      return new FragmentHomeSearchHistoryBinding((ConstraintLayout) rootView, searchHistory,
          searchHistoryDelete, searchHistoryLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
