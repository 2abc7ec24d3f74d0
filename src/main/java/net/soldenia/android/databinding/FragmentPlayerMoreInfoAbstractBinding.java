/*
 * Adds the abstract panel's contents directly into a caller-supplied parent and confirms its text
 * view and scroll container exist. There is no detached inflate: the layout is attached at once,
 * and then the parent itself is bound, so the binding's root is the container, not a view created
 * here.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class FragmentPlayerMoreInfoAbstractBinding implements ViewBinding {
    /**
     * Typed as plain View because it is whatever parent or view was passed to bind, with no cast
     * applied.
     */
    private final View rootView;
    public FragmentPlayerMoreInfoAbstractBinding(@NonNull View rootView,
        @NonNull TextView playerMoreInfoAbstract,
        @NonNull ScrollView playerMoreInfoAbstractContainer) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentPlayerMoreInfoAbstractBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
      // Attaching needs a container, so a null parent fails here with a NullPointerException
      // naming parent.
      Objects.requireNonNull(parent, "parent");
      // The two-argument inflate attaches the inflated content to parent.
      inflater.inflate(R.layout.fragment_player_more_info_abstract, parent);
      // Binding parent rather than the returned view is what makes the container the root.
      return bind(parent);
    }

    @NonNull
    public static FragmentPlayerMoreInfoAbstractBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      missingId: {
        id = R.id.playerMoreInfoAbstract;
        TextView playerMoreInfoAbstract = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoAbstract == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoAbstractContainer;
        ScrollView playerMoreInfoAbstractContainer = (ScrollView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoAbstractContainer == null) {
          break missingId;
        }

        return new FragmentPlayerMoreInfoAbstractBinding(rootView, playerMoreInfoAbstract,
            playerMoreInfoAbstractContainer);
      }
      // If the text view is missing, its id is reported even when the container is also absent,
      // since it is checked first.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
