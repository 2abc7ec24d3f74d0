/*
 * Binds the category_line_item layout, whose ConstraintLayout root holds a NestedRecyclerView, a
 * count text with an arrow image, and a title. bind finds these four children in order and throws
 * on the first absent one. inflate builds the layout without attaching it and routes the root
 * through bind. The arrow must exist for binding to succeed, even though the binding keeps no
 * field for it.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.recyclerview.NestedRecyclerView;
import net.soldenia.androidmobilf.R;

public final class CategoryLineItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final NestedRecyclerView categoryLineItems;

  @NonNull
  public final TextView categoryLineItemsCount;

  @NonNull
  public final TextView categoryLineTitle;

  /**
   * The arrow image is only accepted here; it has no matching field, so it cannot be read back
   * from the binding.
   */
  public CategoryLineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedRecyclerView categoryLineItems,
      @NonNull TextView categoryLineItemsCount, @NonNull ImageView categoryLineItemsCountArrow,
      @NonNull TextView categoryLineTitle) {
    this.rootView = rootView;
    this.categoryLineItems = categoryLineItems;
    this.categoryLineItemsCount = categoryLineItemsCount;
    this.categoryLineTitle = categoryLineTitle;
  }

  @NonNull
  public static CategoryLineItemBinding bind(@NonNull View view) {
    // Holds the id of the view being looked up, so the code after the block can report which one
    // was missing.
    int id;
    missingId: {
      id = R.id.categoryLineItems;
      NestedRecyclerView categoryLineItems = ViewBindings.findChildViewById(view, id);
      if (categoryLineItems == null) {
        break missingId;
      }

      id = R.id.categoryLineItemsCount;
      TextView categoryLineItemsCount = ViewBindings.findChildViewById(view, id);
      if (categoryLineItemsCount == null) {
        break missingId;
      }

      // Unlike its neighbours, this id is in snake case, and the layout must declare it under that
      // exact name.
      id = R.id.category_line_items_count_arrow;
      ImageView categoryLineItemsCountArrow = ViewBindings.findChildViewById(view, id);
      if (categoryLineItemsCountArrow == null) {
        break missingId;
      }

      id = R.id.categoryLineTitle;
      TextView categoryLineTitle = ViewBindings.findChildViewById(view, id);
      if (categoryLineTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all four children were found.
      return new CategoryLineItemBinding((ConstraintLayout) view, categoryLineItems,
          categoryLineItemsCount, categoryLineItemsCountArrow, categoryLineTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static CategoryLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.category_line_item, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
