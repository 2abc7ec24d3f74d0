/*
 * Wraps the search history row layout and exposes its delete button and title as fields. inflate
 * loads the layout and passes the root to bind, which requires both children by id and throws
 * naming the first one absent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class SearchHistoryItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton deleteEntry;

  @NonNull
  public final TextView title;

  public SearchHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton deleteEntry, @NonNull TextView title) {
    this.rootView = rootView;
    this.deleteEntry = deleteEntry;
    this.title = title;
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. The row is attached by
    // the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.search_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHistoryItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.delete_entry;
      // The cast requires the delete_entry view to be an ImageButton. Another view type under that
      // id throws ClassCastException rather than the missing-view error.
      ImageButton deleteEntry = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (deleteEntry == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SearchHistoryItemBinding((ConstraintLayout) rootView, deleteEntry, title);
    }
    // id still holds the failed lookup, so a row lacking only its title reports the title id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
