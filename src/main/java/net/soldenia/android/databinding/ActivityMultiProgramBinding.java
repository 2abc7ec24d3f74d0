/*
 * Binds the multi-program screen. bind requires thirteen child views, looked up one after another
 * in a fixed order, and aborts at the first one missing. It keeps eleven of them plus the root in
 * public fields. The two guidelines are checked for presence only and then dropped. inflate builds
 * the activity_multi_program layout and always routes through bind, so both entry points apply the
 * same checks.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import net.soldenia.androidmobilf.R;

public final class ActivityMultiProgramBinding implements ViewBinding {
  private final ConstraintLayout rootView;
  /**
   * Filled from the rootView argument, so this field and rootView always point to the same
   * ConstraintLayout; it is the public way to reach the root besides getRoot.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView emptySelectionImage;

  @NonNull
  public final TextView emptySelectionLabel;

  @NonNull
  public final TextView fullCasting;

  @NonNull
  public final TextView genre;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final ImageView parentalImage;

  /**
   * Holds the view found under the sub_menu_selection ID; the field name does not match the layout
   * ID.
   */
  @NonNull
  public final RecyclerView programsListView;

  @NonNull
  public final TabLayout subMenuTabLayout;

  @NonNull
  public final TextView title;

  /**
   * Holds the view found under the toolbar ID.
   */
  @NonNull
  public final Toolbar toolbarView;

  /**
   * guideContentEnd, guideContentStart and the rootLayout argument are accepted but not stored, so
   * only views with a field below survive construction.
   */
  public ActivityMultiProgramBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView emptySelectionImage,
      @NonNull TextView emptySelectionLabel, @NonNull TextView fullCasting, @NonNull TextView genre,
      @NonNull Guideline guideContentEnd, @NonNull Guideline guideContentStart,
      @NonNull ImageView headerImage, @NonNull ImageView parentalImage,
      @NonNull ConstraintLayout rootLayout, @NonNull RecyclerView subMenuSelection,
      @NonNull TabLayout subMenuTabLayout, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootLayout = rootView;
    this.description = description;
    this.emptySelectionImage = emptySelectionImage;
    this.emptySelectionLabel = emptySelectionLabel;
    this.fullCasting = fullCasting;
    this.genre = genre;
    this.headerImage = headerImage;
    this.parentalImage = parentalImage;
    this.programsListView = subMenuSelection;
    this.subMenuTabLayout = subMenuTabLayout;
    this.title = title;
    this.toolbarView = toolbar;
  }

  @NonNull
  public static ActivityMultiProgramBinding bind(@NonNull View rootView) {
    int id;
    // Each nested check sets id before searching, so on failure the shared error path below knows
    // which lookup came back null. Lookups stop at the first miss, and later views are never
    // searched.
    missingId: {
      id = R.id.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description != null) {
        id = R.id.empty_selection_image;
        ImageView emptySelectionImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (emptySelectionImage != null) {
          id = R.id.empty_selection_label;
          TextView emptySelectionLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
          if (emptySelectionLabel != null) {
            id = R.id.full_casting;
            TextView fullCasting = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (fullCasting != null) {
              id = R.id.genre;
              TextView genre = (TextView) ViewBindings.findChildViewById(rootView, id);
              if (genre != null) {
                // The guidelines are mandatory even though the binding drops them: a layout
                // without guide_content_end or guide_content_start still fails here with that ID
                // in the message.
                id = R.id.guide_content_end;
                Guideline guideContentEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
                if (guideContentEnd != null) {
                  id = R.id.guide_content_start;
                  Guideline guideContentStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
                  if (guideContentStart != null) {
                    id = R.id.header_image;
                    ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (headerImage != null) {
                      id = R.id.parental_image;
                      ImageView parentalImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                      if (parentalImage != null) {
                        // The root itself is reused as rootLayout rather than searched for. The
                        // cast assumes the layout's top element is a ConstraintLayout and throws
                        // ClassCastException otherwise.
                        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                        id = R.id.sub_menu_selection;
                        RecyclerView subMenuSelection = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
                        if (subMenuSelection != null) {
                          id = R.id.sub_menu_tab_layout;
                          TabLayout subMenuTabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
                          if (subMenuTabLayout != null) {
                            id = R.id.title;
                            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (title != null) {
                              id = R.id.toolbar;
                              Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                              if (toolbar != null) {
                                // Reached only when all thirteen lookups returned non-null, so no
                                // field in the returned binding is null.
                                return new ActivityMultiProgramBinding((ConstraintLayout) rootView,
                                    description, emptySelectionImage, emptySelectionLabel,
                                    fullCasting, genre, guideContentEnd, guideContentStart,
                                    headerImage, parentalImage, rootLayout, subMenuSelection,
                                    subMenuTabLayout, title, toolbar);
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
      break missingId;
    }
    // For example, if every view up to subMenuTabLayout exists but title does not, id is
    // R.id.title here and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ActivityMultiProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultiProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, so bind receives the layout's root whether or not
    // attachToParent is set.
    View root = inflater.inflate(R.layout.activity_multi_program, parent, false);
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
