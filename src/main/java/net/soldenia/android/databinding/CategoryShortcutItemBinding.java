/*
 * Binds a small card layout whose root is a CardView holding one required ImageView. The inflate
 * methods create the view and hand it to bind. bind finds the image and casts the root to
 * CardView, or throws a NullPointerException naming the image's resource when it is missing.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class CategoryShortcutItemBinding implements ViewBinding {
  private final CardView rootView;
  public CategoryShortcutItemBinding(CardView rootView, ImageView itemImage, CardView card) {
    this.rootView = rootView;
  }

  public static CategoryShortcutItemBinding bind(View rootView) {
    int id = R.id.categoryShortCutItemImage;
    ImageView itemImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
    if(itemImage != null) {
      // The root itself is the card, so it fills both the rootView and the card parameters.
      CardView card = (CardView)rootView;
      return new CategoryShortcutItemBinding(card, itemImage, card);
    }
    // Reached only when the image lookup returned null; id still holds the image's ID.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public static CategoryShortcutItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CategoryShortcutItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use the parent's layout parameters without attaching the view;
    // attachment is done by hand just below.
    View inflate = inflater.inflate(R.layout.category_shortcut_item, parent, false);
    if(attachToParent) {
      parent.addView(inflate);
    }
    return bind(inflate);
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }
}
