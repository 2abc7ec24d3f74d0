/*
 * Wraps the empty-record layout, whose root is a ConstraintLayout, and exposes its button and text
 * view as fields. Both inflate overloads end in bind, which can also take an already inflated
 * root. bind looks up every required child and throws if any is absent, so a returned binding
 * always holds non-null views.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class EmptyRecordLayoutBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Button emptyViewButton;

  public final TextView emptyViewText;

  public EmptyRecordLayoutBinding(ConstraintLayout rootView,
      Button emptyRecordAddBtn, ImageView emptyRecordImage,
      TextView emptyRecordText) {
    this.rootView = rootView;
    this.emptyViewButton = emptyRecordAddBtn;
    this.emptyViewText = emptyRecordText;
  }

  public static EmptyRecordLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated unattached so that root is the layout's own root and not the
   * parent. It is then added by hand when attachToParent is true, which needs a non-null parent.
   */
  public static EmptyRecordLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_record_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EmptyRecordLayoutBinding bind(View rootView) {
    int id;
    // id always holds the last ID looked up, so a break leaves it naming the first missing child
    // in the order emptyRecordAddBtn, emptyRecordImage, emptyRecordText.
    missingId: {
      id = R.id.emptyRecordAddBtn;
      Button emptyRecordAddBtn = (Button) ViewBindings.findChildViewById(rootView, id);
      if (emptyRecordAddBtn == null) {
        break missingId;
      }

      id = R.id.emptyRecordImage;
      ImageView emptyRecordImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyRecordImage == null) {
        break missingId;
      }

      id = R.id.emptyRecordText;
      TextView emptyRecordText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyRecordText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of any other type fails here with
      // ClassCastException even when all three children exist.
      return new EmptyRecordLayoutBinding((ConstraintLayout) rootView, emptyRecordAddBtn,
          emptyRecordImage, emptyRecordText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
