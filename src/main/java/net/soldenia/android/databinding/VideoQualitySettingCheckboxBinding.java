/*
 * Adds the video quality checkbox layout's views straight into a caller-supplied parent and binds
 * the parent itself as the root. bind finds the checkmark, description and title by id in that
 * order and throws naming the first one absent.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class VideoQualitySettingCheckboxBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given, rather than a view
   * created from the layout.
   */
  private final View rootView;
  @NonNull
  public final ImageView checkmark;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  public VideoQualitySettingCheckboxBinding(@NonNull View rootView, @NonNull ImageView checkmark,
      @NonNull TextView description, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkmark = checkmark;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static VideoQualitySettingCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required, so it is checked explicitly before inflating: the layout is added
    // into it, and it becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent, so they become
    // the parent's children. The returned view is not used.
    inflater.inflate(R.layout.video_quality_setting_checkbox, parent);
    // Because the whole parent is searched, a view with the same id already inside it may be found
    // instead of the newly inflated one.
    return bind(parent);
  }

  @NonNull
  public static VideoQualitySettingCheckboxBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.checkmark;
      ImageView checkmark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkmark == null) {
        break missingId;
      }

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

      return new VideoQualitySettingCheckboxBinding(rootView, checkmark, description, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
