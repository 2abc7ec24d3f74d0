/*
 * Binds the item_home_replay layout, whose root is a MaterialCardView holding a required image and
 * a LockCorner. The one-argument inflate delegates to the three-argument one, which creates the
 * card and passes it to bind. bind looks up each child by id and stops at the first one that is
 * absent. The resulting binding exposes the card and both children as public fields.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;

public final class ItemHomeReplayBinding implements ViewBinding {
    public final MaterialCardView rootView;
    public final ImageView homeItemReplayImage;
    public final LockCorner homeItemReplayLock;

    public ItemHomeReplayBinding(MaterialCardView rootView, MaterialCardView view, ImageView image, LockCorner lockCorner) {
        this.rootView = rootView;
        this.homeItemReplayImage = image;
        this.homeItemReplayLock = lockCorner;
    }

    /**
     * The root is cast to MaterialCardView before any lookup, so a root of another type throws
     * ClassCastException even if both children are present.
     */
    public static ItemHomeReplayBinding bind(View rootView) {
        MaterialCardView view = (MaterialCardView) rootView;
        // id is reassigned before each lookup, so the exception below names the view that was
        // missing. For example, if the image is found but the lock is not, id holds
        // home_item_replay_lock when the throw runs.
        int id = R.id.home_item_replay_image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = R.id.home_item_replay_lock;
            LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(rootView, id);
            if (lockCorner != null) {
                return new ItemHomeReplayBinding((MaterialCardView) rootView, view, image, lockCorner);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static ItemHomeReplayBinding inflate(LayoutInflater inflater) {
        return ItemHomeReplayBinding.inflate(inflater, null, false);
    }

    public static ItemHomeReplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root layout params built from parent
        // without adding it; attachToParent true with a null parent throws on addView.
        View root = inflater.inflate(R.layout.item_home_replay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemHomeReplayBinding.bind(root);
    }

    @Override
    public MaterialCardView getRoot() {
        return rootView;
    }
}
