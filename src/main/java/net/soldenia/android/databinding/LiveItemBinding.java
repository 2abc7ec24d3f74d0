/*
 * Binds the live_item layout, a ConstraintLayout row that holds channel, text, image, loader,
 * lock, player, progress-ring and sound views, all exposed as public fields. inflate creates the
 * row and passes it to bind. bind looks up eleven ids in a fixed order and throws on the first
 * that is absent. The constructor then stores the root and ten of those children.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.android.ui.views.LockCorner;
import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class LiveItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final TextView channelNumber;
    public final TextView description;
    public final ImageView image;
    /**
     * The loader ProgressBar and the playerContainer FrameLayout are separate children, so each
     * must be present on its own for bind to succeed.
     */
    public final ProgressBar loader;
    /**
     * Typed as LockCorner, the project's lock view, so the view under lock_corner must be that
     * class or the cast throws ClassCastException.
     */
    public final LockCorner lockCorner;
    public final FrameLayout playerContainer;
    public final LiveProgressRing progressRing;
    public final ImageView soundImage;
    public final TextView subtitle;
    public final TextView title;

    public LiveItemBinding(ConstraintLayout rootView, TextView channelNumber, TextView description, ImageView image, ProgressBar loader, LockCorner lockCorner, FrameLayout playerContainer, LiveProgressRing progressRing, ImageView soundImage, TextView subtitle, TextView title, Barrier barrier) {
        this.rootView = rootView;
        this.channelNumber = channelNumber;
        this.description = description;
        this.image = image;
        this.loader = loader;
        this.lockCorner = lockCorner;
        this.playerContainer = playerContainer;
        this.progressRing = progressRing;
        this.soundImage = soundImage;
        this.subtitle = subtitle;
        this.title = title;
    }

    /**
     * The eleven lookups run in this order: channel_number, description, image, loader,
     * lock_corner, player_container, progress_ring, sound_image, subtitle, title, top_barrier.
     * Each one runs only if all earlier ones succeeded.
     */
    public static LiveItemBinding bind(View rootView) {
        // id always equals the id of the lookup in progress. For example, if subtitle is missing,
        // the exception names subtitle, and title and top_barrier are never searched.
        int id = R.id.channel_number;
        TextView channelNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (channelNumber != null) {
            id = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (description != null) {
                id = R.id.image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    id = R.id.loader;
                    ProgressBar loader = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
                    if (loader != null) {
                        id = R.id.lock_corner;
                        LockCorner lockCorner = (LockCorner) ViewBindings.findChildViewById(rootView, id);
                        if (lockCorner != null) {
                            id = R.id.player_container;
                            FrameLayout playerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                            if (playerContainer != null) {
                                id = R.id.progress_ring;
                                LiveProgressRing progressRing = (LiveProgressRing) ViewBindings.findChildViewById(rootView, id);
                                if (progressRing != null) {
                                    id = R.id.sound_image;
                                    ImageView soundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (soundImage != null) {
                                        id = R.id.subtitle;
                                        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (subtitle != null) {
                                            id = R.id.title;
                                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (title != null) {
                                                // The Barrier is the last requirement, so a layout
                                                // missing only top_barrier fails after all ten
                                                // visible children have already been found.
                                                id = R.id.top_barrier;
                                                Barrier topBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
                                                if (topBarrier != null) {
                                                    // The ConstraintLayout cast runs only once every
                                                    // child is present; a different root class throws
                                                    // ClassCastException here rather than a missing-view
                                                    // error.
                                                    return new LiveItemBinding((ConstraintLayout) rootView, channelNumber, description, image, loader, lockCorner, playerContainer, progressRing, soundImage, subtitle, title, topBarrier);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName converts the failing id into its resource name, so the message
        // identifies the view by name rather than by raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    public static LiveItemBinding inflate(LayoutInflater inflater) {
        return LiveItemBinding.inflate(inflater, null, false);
    }

    public static LiveItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The row takes parent-derived layout params without being attached; attachToParent true
        // adds it explicitly and then requires a non-null parent.
        View root = inflater.inflate(R.layout.live_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return LiveItemBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
