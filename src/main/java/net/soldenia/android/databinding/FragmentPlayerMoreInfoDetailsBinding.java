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

import g8.ResultKt;

import j1.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

/**
 * The views are inflated directly into the given parent, which then acts as the root. All fifteen
 * views must be found, including the guidelines and the barrier.
 */
public final class FragmentPlayerMoreInfoDetailsBinding implements ViewBinding {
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
    }

    @NonNull
    public static FragmentPlayerMoreInfoDetailsBinding inflate(@NonNull LayoutInflater inflater,
        @NonNull ViewGroup parent) {
      // A null parent fails here, before inflation, with "parent" as the message.
      Objects.requireNonNull(parent, "parent");
      // Attaches the inflated views to parent, because the two-argument inflate attaches when the
      // root is non-null.
      inflater.inflate(R.layout.fragment_player_more_info_details, parent);
      // Binds on parent, so the lookups search the container that now holds the views.
      return bind(parent);
    }

    @NonNull
    public static FragmentPlayerMoreInfoDetailsBinding bind(@NonNull View rootView) {
      // Breaks out with id set to the first view that is missing.
      int id;
      // Order matters only for which id is reported: the first missing view in this sequence is
      // the one named. rootView is never cast, so its type is not checked.
      missingId: {
        id = R.ViewId.playerMoreInfoCasting;
        TextView playerMoreInfoCasting = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoCasting == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoDetailsContainer;
        // This container is looked up as a child of rootView, not used as the root itself.
        ConstraintLayout playerMoreInfoDetailsContainer = (ConstraintLayout) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsContainer == null) {
          break missingId;
        }

        // Guidelines and barriers are layout helpers but are still required; removing one from the
        // layout makes bind throw.
        id = R.ViewId.playerMoreInfoDetailsEnd;
        Guideline playerMoreInfoDetailsEnd = (Guideline) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsEnd == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoDetailsStart;
        Guideline playerMoreInfoDetailsStart = (Guideline) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoDetailsStart == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoFlags;
        // Declared as RecyclerView, so a different widget with this id fails with
        // ClassCastException, not the missing-view error.
        RecyclerView playerMoreInfoFlags = (RecyclerView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoFlags == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoGenre;
        TextView playerMoreInfoGenre = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoGenre == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoProducer;
        TextView playerMoreInfoProducer = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoProducer == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoProducerLabel;
        TextView playerMoreInfoProducerLabel = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoProducerLabel == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoProgramTitle;
        TextView playerMoreInfoProgramTitle = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoProgramTitle == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoSeparator;
        TextView playerMoreInfoSeparator = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoSeparator == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoTiming;
        TextView playerMoreInfoTiming = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoTiming == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoTopBarrier;
        Barrier playerMoreInfoTopBarrier = (Barrier) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoTopBarrier == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoType;
        TextView playerMoreInfoType = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoType == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoYear;
        TextView playerMoreInfoYear = (TextView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoYear == null) {
          break missingId;
        }

        id = R.ViewId.playerMoreInfoYouthThumbnail;
        ImageView playerMoreInfoYouthThumbnail = (ImageView) ResultKt.findChildViewById(rootView, id);
        if (playerMoreInfoYouthThumbnail == null) {
          break missingId;
        }

        return new FragmentPlayerMoreInfoDetailsBinding(rootView, playerMoreInfoCasting,
            playerMoreInfoDetailsContainer, playerMoreInfoDetailsEnd, playerMoreInfoDetailsStart,
            playerMoreInfoFlags, playerMoreInfoGenre, playerMoreInfoProducer,
            playerMoreInfoProducerLabel, playerMoreInfoProgramTitle, playerMoreInfoSeparator,
            playerMoreInfoTiming, playerMoreInfoTopBarrier, playerMoreInfoType, playerMoreInfoYear,
            playerMoreInfoYouthThumbnail);
      }
      // getResourceName throws Resources.NotFoundException if the id is unknown to these
      // resources.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
