/*
 * Wraps the replay-details screen layout: it inflates the layout, finds each view it needs by
 * resource ID and returns the root CoordinatorLayout through getRoot. Both inflate methods pass
 * the new view to bind. bind checks 25 child views in a fixed order before building the object, so
 * a binding exists only when every one of them was found. If a view is missing, it throws a
 * NullPointerException naming that view's resource. The root is cast to CoordinatorLayout, so the
 * layout must have one at its top.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;
import net.soldenia.core.ui.views.LiveProgressRing;

public final class ActivityReplayDetailsBinding implements ViewBinding {
  /**
   * The object getRoot returns; bind sets it to the inflated root after the cast to
   * CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;
  /**
   * bind passes the same root object as both rootView and container.
   */
  public ActivityReplayDetailsBinding(CoordinatorLayout rootView, NestedScrollView bottomSheet,
      View bottomSheetIndicator, Guideline bottomSheetIndicatorHeight, ImageButton buttonBack, TextView casting, CoordinatorLayout container, TextView description,
      TextView diffusion, TextView diffusionLabel, TextView flag, TextView genre, ImageView header, Button playButton,
      TextView producer, TextView producerLabel, LiveProgressRing progressRing, Space progressRingSpace, TextView separator, TextView subtitle,
      TextView timing, TextView title, Barrier topBarrier, ImageButton topButtonBack, TextView type, TextView year,
      ImageView youthThumbnail) {
    this.rootView = rootView;
  }

  /**
   * Each lookup is nested inside the null check of the one before it, so the first missing view
   * ends the search and control falls through to the exception below. A view whose ID matches but
   * whose class does not fit its cast throws ClassCastException instead.
   */
  public static ActivityReplayDetailsBinding bind(View rootView) {
    // id is updated before every lookup, so on the failure path it holds the ID of the first view
    // not found. For example, if the bottom sheet and its indicator are found but the guideline is
    // not, id still holds replayDetailsBottomSheetIndicatorHeight when the loop of checks ends.
    int id = R.id.replayDetailsBottomSheet;
    NestedScrollView bottomSheet = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
    if(bottomSheet != null) {
      id = R.id.replayDetailsBottomSheetIndicator;
      View bottomSheetIndicator = ViewBindings.findChildViewById(rootView, id);
      if(bottomSheetIndicator != null) {
        id = R.id.replayDetailsBottomSheetIndicatorHeight;
        Guideline bottomSheetIndicatorHeight = (Guideline)ViewBindings.findChildViewById(rootView, id);
        if(bottomSheetIndicatorHeight != null) {
          id = R.id.replayDetailsButtonBack;
          ImageButton buttonBack = (ImageButton)ViewBindings.findChildViewById(rootView, id);
          if(buttonBack != null) {
            id = R.id.replayDetailsCasting;
            TextView casting = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(casting != null) {
              // The container is the root view itself and needs no search or null check. The cast
              // fails with ClassCastException if the inflated root is some other kind of view.
              CoordinatorLayout container = (CoordinatorLayout)rootView;
              id = R.id.replayDetailsDescription;
              TextView description = (TextView)ViewBindings.findChildViewById(rootView, id);
              if(description != null) {
                id = R.id.replayDetailsDiffusion;
                TextView diffusion = (TextView)ViewBindings.findChildViewById(rootView, id);
                if(diffusion != null) {
                  id = R.id.replayDetailsDiffusionLabel;
                  TextView diffusionLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if(diffusionLabel != null) {
                    id = R.id.replayDetailsFlag;
                    TextView flag = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if(flag != null) {
                      id = R.id.replayDetailsGenre;
                      TextView genre = (TextView)ViewBindings.findChildViewById(rootView, id);
                      if(genre != null) {
                        id = R.id.replayDetailsHeader;
                        ImageView header = (ImageView)ViewBindings.findChildViewById(rootView, id);
                        if(header != null) {
                          id = R.id.replayDetailsPlayButton;
                          Button playButton = (Button)ViewBindings.findChildViewById(rootView, id);
                          if(playButton != null) {
                            id = R.id.replayDetailsProducer;
                            TextView producer = (TextView)ViewBindings.findChildViewById(rootView, id);
                            if(producer != null) {
                              id = R.id.replayDetailsProducerLabel;
                              TextView producerLabel = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if(producerLabel != null) {
                                id = R.id.replayDetailsProgressRing;
                                LiveProgressRing progressRing = (LiveProgressRing)ViewBindings.findChildViewById(rootView, id);
                                if(progressRing != null) {
                                  id = R.id.replayDetailsProgressRingSpace;
                                  Space progressRingSpace = (Space)ViewBindings.findChildViewById(rootView, id);
                                  if(progressRingSpace != null) {
                                    id = R.id.replayDetailsSeparator;
                                    TextView separator = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if(separator != null) {
                                      id = R.id.replayDetailsSubtitle;
                                      TextView subtitle = (TextView)ViewBindings.findChildViewById(rootView, id);
                                      if(subtitle != null) {
                                        id = R.id.replayDetailsTiming;
                                        TextView timing = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if(timing != null) {
                                          id = R.id.replayDetailsTitle;
                                          TextView title = (TextView)ViewBindings.findChildViewById(rootView, id);
                                          if(title != null) {
                                            id = R.id.replayDetailsTopBarrier;
                                            Barrier topBarrier = (Barrier)ViewBindings.findChildViewById(rootView, id);
                                            if(topBarrier != null) {
                                              id = R.id.replayDetailsTopButtonBack;
                                              ImageButton topButtonBack = (ImageButton)ViewBindings.findChildViewById(rootView, id);
                                              if(topButtonBack != null) {
                                                id = R.id.replayDetailsType;
                                                TextView type = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                if(type != null) {
                                                  id = R.id.replayDetailsYear;
                                                  TextView year = (TextView)ViewBindings.findChildViewById(rootView, id);
                                                  if(year != null) {
                                                    id = R.id.replayDetailsYouthThumbnail;
                                                    ImageView youthThumbnail = (ImageView)ViewBindings.findChildViewById(rootView, id);
                                                    if(youthThumbnail != null) {
                                                      // Reached only when all 25 lookups returned a view.
                                                      // container appears twice because it fills both the
                                                      // rootView and the container parameters.
                                                      return new ActivityReplayDetailsBinding(container, bottomSheet, bottomSheetIndicator, bottomSheetIndicatorHeight, buttonBack, casting, container, description, diffusion, diffusionLabel, flag, genre, header, playButton, producer, producerLabel, progressRing, progressRingSpace, separator, subtitle, timing, title, topBarrier, topButtonBack, type, year, youthThumbnail);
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
        }
      }
    }
    // getResourceName gives the full package:type/entry name of the first missing ID, so the
    // message points to the exact view the layout lacks.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Builds a detached binding: there is no parent, and the root is not added anywhere.
   */
  public static ActivityReplayDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReplayDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view while still letting it use the
    // parent's layout parameters for the root. Attachment is done by hand below, so bind always
    // receives the inflated root rather than the parent.
    View inflate = inflater.inflate(R.layout.activity_replay_details, parent, false);
    if(attachToParent) {
      parent.addView(inflate);
    }
    // bind runs after any addView, so a missing view throws only after the root has already been
    // added to the parent.
    return bind(inflate);
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
