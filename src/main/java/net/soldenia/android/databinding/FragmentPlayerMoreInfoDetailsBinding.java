/*
 * Adds the more-info details content into a given parent and checks fifteen views under it, from
 * text fields to a list, guidelines, a barrier and an image. As with other attach-only bindings,
 * inflate has no detached form: it inflates into parent and binds parent, so the container becomes
 * the root. Only that root is kept; bind serves as a one-pass check that every id exists with the
 * expected type, and it throws on the first one that does not.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class FragmentPlayerMoreInfoDetailsBinding implements ViewBinding {
    /**
     * The view that bind was called on, stored uncast; through inflate this is the caller's
     * parent.
     */
    private final View rootView;
    /**
     * Fifteen children are taken in lookup order, but only rootView is assigned.
     */
    public FragmentPlayerMoreInfoDetailsBinding(@NonNull View rootView,
        @NonNull TextView playerMoreInfoCasting,
        @NonNull ConstraintLayout playerMoreInfoDetailsContainer,
        @NonNull Guideline playerMoreInfoDetailsEnd, @NonNull Guideline playerMoreInfoDetailsStart,
        @NonNull RecyclerView playerMoreInfoFlags, @NonNull TextView playerMoreInfoGenre,
        @NonNull TextView playerMoreInfoProducer, @NonNull TextView playerMoreInfoProducerLabel,
        @NonNull TextView playerMoreInfoProgramTitle, @NonNull TextView playerMoreInfoSeparator,
        @NonNull TextView playerMoreInfoTiming, @NonNull Barrier playerMoreInfoTopBarrier,
        @NonNull TextView playerMoreInfoType, @NonNull TextView playerMoreInfoYear,
        @NonNull ImageView playerMoreInfoYouthThumbnail) {
        this.rootView = rootView;
    }

    @NonNull
    public static FragmentPlayerMoreInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
      // Inflating into a container is required here, so a null parent throws a
      // NullPointerException naming parent before inflation.
      Objects.requireNonNull(parent, "parent");
      // The two-argument inflate attaches the new content directly to parent.
      inflater.inflate(R.layout.fragment_player_more_info_details, parent);
      // Binding parent means lookups run over the container's descendants, and getRoot later
      // returns that container.
      return bind(parent);
    }

    @NonNull
    public static FragmentPlayerMoreInfoDetailsBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // Reporting follows this order: if, say, the genre, producer and year texts were all absent,
      // only playerMoreInfoGenre would be named, since it is checked first of the three.
      missingId: {
        id = R.id.playerMoreInfoCasting;
        TextView playerMoreInfoCasting = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoCasting == null) {
          break missingId;
        }

        // This nested ConstraintLayout is looked up like any child; it is distinct from the root,
        // which has no cast.
        id = R.id.playerMoreInfoDetailsContainer;
        ConstraintLayout playerMoreInfoDetailsContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsContainer == null) {
          break missingId;
        }

        // Guidelines take no visible space yet are still required by id, so removing one from the
        // layout breaks bind.
        id = R.id.playerMoreInfoDetailsEnd;
        Guideline playerMoreInfoDetailsEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsEnd == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoDetailsStart;
        Guideline playerMoreInfoDetailsStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsStart == null) {
          break missingId;
        }

        // The flag list must be a RecyclerView; a different view type under this id causes a
        // ClassCastException.
        id = R.id.playerMoreInfoFlags;
        RecyclerView playerMoreInfoFlags = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoFlags == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoGenre;
        TextView playerMoreInfoGenre = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoGenre == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoProducer;
        TextView playerMoreInfoProducer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoProducer == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoProducerLabel;
        TextView playerMoreInfoProducerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoProducerLabel == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoProgramTitle;
        TextView playerMoreInfoProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoProgramTitle == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoSeparator;
        TextView playerMoreInfoSeparator = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoSeparator == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoTiming;
        TextView playerMoreInfoTiming = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoTiming == null) {
          break missingId;
        }

        // A Barrier is another non-drawing constraint helper that must still be present under this
        // id.
        id = R.id.playerMoreInfoTopBarrier;
        Barrier playerMoreInfoTopBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoTopBarrier == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoType;
        TextView playerMoreInfoType = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoType == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoYear;
        TextView playerMoreInfoYear = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoYear == null) {
          break missingId;
        }

        id = R.id.playerMoreInfoYouthThumbnail;
        ImageView playerMoreInfoYouthThumbnail = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (playerMoreInfoYouthThumbnail == null) {
          break missingId;
        }

        // Reached only after all fifteen lookups succeed, so no argument here is null.
        return new FragmentPlayerMoreInfoDetailsBinding(rootView, playerMoreInfoCasting,
            playerMoreInfoDetailsContainer, playerMoreInfoDetailsEnd, playerMoreInfoDetailsStart,
            playerMoreInfoFlags, playerMoreInfoGenre, playerMoreInfoProducer,
            playerMoreInfoProducerLabel, playerMoreInfoProgramTitle, playerMoreInfoSeparator,
            playerMoreInfoTiming, playerMoreInfoTopBarrier, playerMoreInfoType, playerMoreInfoYear,
            playerMoreInfoYouthThumbnail);
      }
      // The name comes back in package:id/entry form, for example ending in
      // id/playerMoreInfoCasting when casting is the first missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
