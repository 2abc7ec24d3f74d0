/*
 * Binds the no-network error screen. bind requires a message text, an image, a retry button and a
 * title, checked in that order, and throws naming the first missing one. Only the root and the
 * retry button are kept, so callers can reach nothing else through this binding. inflate builds
 * activity_no_network_error and passes its root to bind.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityNoNetworkErrorBinding implements ViewBinding {
  /**
   * Public here, so callers may read the root either directly or through getRoot; both give the
   * same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button retry;

  /**
   * message, noNetworkImage and title are required by bind but discarded here; only retry is
   * stored.
   */
  public ActivityNoNetworkErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView message, @NonNull ImageView noNetworkImage, @NonNull Button retry,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.retry = retry;
  }

  @NonNull
  public static ActivityNoNetworkErrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check fall through with id still set to the view just
    // searched, which the error path uses for its message.
    missingId: {
      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message != null) {
        id = R.id.no_network_image;
        ImageView noNetworkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (noNetworkImage != null) {
          id = R.id.retry;
          Button retry = (Button) ViewBindings.findChildViewById(rootView, id);
          if (retry != null) {
            id = R.id.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
              return new ActivityNoNetworkErrorBinding((ConstraintLayout) rootView, message,
                  noNetworkImage, retry, title);
            }
          }
        }
      }
      break missingId;
    }
    // Runs only after a break, meaning at least one required view was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityNoNetworkErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoNetworkErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the returned root is the layout's own view; addView attaches it
    // afterwards when requested.
    View root = inflater.inflate(R.layout.activity_no_network_error, parent, false);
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
