/*
 * Inflates the video setting switch layout into a caller-supplied parent and binds the parent as
 * the root, exposing the description, title and toggle as fields. bind requires those three ids in
 * order and throws naming the first one absent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VideoSettingSwitchBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  @NonNull
  public final SwitchCompat toggle;

  public VideoSettingSwitchBinding(@NonNull View rootView, @NonNull TextView description,
      @NonNull TextView title, @NonNull SwitchCompat toggle) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.toggle = toggle;
  }

  @NonNull
  public static VideoSettingSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the layout is attached to it and it serves
    // as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The return value is ignored: with a non-null root, this inflate call attaches the new views
    // to parent and returns parent itself.
    inflater.inflate(R.layout.video_setting_switch, parent);
    return bind(parent);
  }

  @NonNull
  public static VideoSettingSwitchBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle;
      // The toggle cast requires a SwitchCompat or a subclass; a platform Switch under this id
      // throws ClassCastException.
      SwitchCompat toggle = (SwitchCompat) ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }

      return new VideoSettingSwitchBinding(rootView, description, title, toggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
