/*
 * Binds a suggested-records guide row: a channel logo and name beside two program slots, each with
 * an image, lock, time, title and a separate click-capturing view. inflate creates the row and
 * hands its root to bind, which requires all fourteen child ids in a fixed order and throws naming
 * the first one absent. The guideline between the slots must exist but is not kept. The second
 * slot also has a Group view exposed as a field.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class SuggestedRecordsEpgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView channelLogo;

  @NonNull
  public final TextView channelName;

  @NonNull
  public final View firstProgramClickCaptor;

  @NonNull
  public final ImageView firstProgramImage;

  @NonNull
  public final ImageView firstProgramLock;

  @NonNull
  public final TextView firstProgramTime;

  @NonNull
  public final TextView firstProgramTitle;

  @NonNull
  public final View secondProgramClickCaptor;

  @NonNull
  public final Group secondProgramGroup;

  @NonNull
  public final ImageView secondProgramImage;

  @NonNull
  public final ImageView secondProgramLock;

  @NonNull
  public final TextView secondProgramTime;

  @NonNull
  public final TextView secondProgramTitle;

  /**
   * guidePrograms is accepted so bind can pass every checked view, but the constructor stores
   * nothing for it. The other thirteen views all become public fields.
   */
  public SuggestedRecordsEpgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView channelLogo, @NonNull TextView channelName,
      @NonNull View firstProgramClickCaptor, @NonNull ImageView firstProgramImage,
      @NonNull ImageView firstProgramLock, @NonNull TextView firstProgramTime,
      @NonNull TextView firstProgramTitle, @NonNull Guideline guidePrograms,
      @NonNull View secondProgramClickCaptor, @NonNull Group secondProgramGroup,
      @NonNull ImageView secondProgramImage, @NonNull ImageView secondProgramLock,
      @NonNull TextView secondProgramTime, @NonNull TextView secondProgramTitle) {
    this.rootView = rootView;
    this.channelLogo = channelLogo;
    this.channelName = channelName;
    this.firstProgramClickCaptor = firstProgramClickCaptor;
    this.firstProgramImage = firstProgramImage;
    this.firstProgramLock = firstProgramLock;
    this.firstProgramTime = firstProgramTime;
    this.firstProgramTitle = firstProgramTitle;
    this.secondProgramClickCaptor = secondProgramClickCaptor;
    this.secondProgramGroup = secondProgramGroup;
    this.secondProgramImage = secondProgramImage;
    this.secondProgramLock = secondProgramLock;
    this.secondProgramTime = secondProgramTime;
    this.secondProgramTitle = secondProgramTitle;
  }

  @NonNull
  public static SuggestedRecordsEpgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestedRecordsEpgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the parent only supplies layout params for the new root. A true
    // attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.suggested_records_epg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestedRecordsEpgItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.channel_logo;
      ImageView channelLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (channelLogo == null) {
        break missingId;
      }

      id = R.id.channel_name;
      TextView channelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (channelName == null) {
        break missingId;
      }

      id = R.id.first_program_click_captor;
      // Click captors are typed as plain View, so no cast runs and any view class under this id
      // passes; only its absence fails.
      View firstProgramClickCaptor = ViewBindings.findChildViewById(rootView, id);
      if (firstProgramClickCaptor == null) {
        break missingId;
      }

      id = R.id.first_program_image;
      ImageView firstProgramImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstProgramImage == null) {
        break missingId;
      }

      // Each lookup pairs with its id by exact resource name, and these names mix underscore and
      // camel-case segments. Renaming an id in the layout without changing the matching line here
      // makes bind throw.
      id = R.id.first_programLock;
      ImageView firstProgramLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (firstProgramLock == null) {
        break missingId;
      }

      id = R.id.first_programTime;
      TextView firstProgramTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstProgramTime == null) {
        break missingId;
      }

      id = R.id.first_programTitle;
      TextView firstProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstProgramTitle == null) {
        break missingId;
      }

      id = R.id.guide_programs_separator;
      // The cast requires a Guideline under this id. The reference is checked here and then
      // dropped by the constructor.
      Guideline guidePrograms = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guidePrograms == null) {
        break missingId;
      }

      id = R.id.second_program_click_captor;
      View secondProgramClickCaptor = ViewBindings.findChildViewById(rootView, id);
      if (secondProgramClickCaptor == null) {
        break missingId;
      }

      id = R.id.second_programGroup;
      // This id must name a ConstraintLayout Group; an ordinary view there throws
      // ClassCastException.
      Group secondProgramGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (secondProgramGroup == null) {
        break missingId;
      }

      id = R.id.second_program_image;
      ImageView secondProgramImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondProgramImage == null) {
        break missingId;
      }

      id = R.id.second_programLock;
      ImageView secondProgramLock = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (secondProgramLock == null) {
        break missingId;
      }

      id = R.id.second_programTime;
      TextView secondProgramTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondProgramTime == null) {
        break missingId;
      }

      id = R.id.second_program_title;
      TextView secondProgramTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondProgramTitle == null) {
        break missingId;
      }

      // The long argument list is positional. Swapping two ImageView or TextView arguments, for
      // example the first and second program locks, still compiles but puts views in the wrong
      // fields.
      return new SuggestedRecordsEpgItemBinding((ConstraintLayout) rootView, channelLogo,
          channelName, firstProgramClickCaptor, firstProgramImage, firstProgramLock,
          firstProgramTime, firstProgramTitle, guidePrograms, secondProgramClickCaptor,
          secondProgramGroup, secondProgramImage, secondProgramLock, secondProgramTime,
          secondProgramTitle);
    }
    // id records how far the checks got. If second_programGroup is the first one absent, the nine
    // lookups before it succeeded and the message names that Group id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
