/*
 * Binds a storage progress display made of a seek bar, tick indicators with labels for 0, 100,
 * 200, 300, 400 and 500, a larger variant of the 100 tick, a value label, and a free-space
 * indicator with its text. Unlike the other bindings here, inflate puts the layout's views
 * straight into a caller-supplied parent and binds that parent. As a result, getRoot returns the
 * parent, not a view created by this class. bind checks 17 views in a fixed order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

public final class NpvrProgressBarBinding implements ViewBinding {
  /**
   * Kept as a plain View because the root is whatever parent inflate received, with no known
   * subclass.
   */
  private final View rootView;
  public NpvrProgressBarBinding(View rootView, AppCompatSeekBar progressBar, View indicator0, TextView txt0, View indicator100,
      View indicator100Huge, TextView txt100, View indicator200, TextView txt200, View indicator300, TextView txt300, View indicator400,
      TextView txt400, View indicator500, TextView txt500, TextView value, View freeIndicator, TextView freeTxt) {
    this.rootView = rootView;
  }

  /**
   * The lookups run one after another, each one only if the one before it succeeded, so a binding
   * exists only when all 17 views are present. The search covers the children of rootView, so the
   * views must be descendants of the view passed in.
   */
  public static NpvrProgressBarBinding bind(View rootView) {
    // id is updated before each lookup, so on failure it names the first missing view. For
    // example, if every view through txt500 is found but the value label is missing, id holds
    // npvrProgressBarValue when the exception is built.
    int id = R.id.npvrProgressBar;
    AppCompatSeekBar progressBar = (AppCompatSeekBar)ViewBindings.findChildViewById(rootView, id);
    if(progressBar != null) {
      id = R.id.npvrProgressBar0Indicator;
      View indicator0 = ViewBindings.findChildViewById(rootView, id);
      if(indicator0 != null) {
        id = R.id.npvrProgressBar0Txt;
        TextView txt0 = (TextView)ViewBindings.findChildViewById(rootView, id);
        if(txt0 != null) {
          id = R.id.npvrProgressBar100Indicator;
          View indicator100 = ViewBindings.findChildViewById(rootView, id);
          if(indicator100 != null) {
            id = R.id.npvrProgressBar100IndicatorHuge;
            View indicator100Huge = ViewBindings.findChildViewById(rootView, id);
            if(indicator100Huge != null) {
              id = R.id.npvrProgressBar100Txt;
              TextView txt100 = (TextView)ViewBindings.findChildViewById(rootView, id);
              if(txt100 != null) {
                id = R.id.npvrProgressBar200Indicator;
                View indicator200 = ViewBindings.findChildViewById(rootView, id);
                if(indicator200 != null) {
                  id = R.id.npvrProgressBar200Txt;
                  TextView txt200 = (TextView)ViewBindings.findChildViewById(rootView, id);
                  if(txt200 != null) {
                    id = R.id.npvrProgressBar300Indicator;
                    View indicator300 = ViewBindings.findChildViewById(rootView, id);
                    if(indicator300 != null) {
                      id = R.id.npvrProgressBar300Txt;
                      TextView txt300 = (TextView)ViewBindings.findChildViewById(rootView, id);
                      if(txt300 != null) {
                        id = R.id.npvrProgressBar400Indicator;
                        View indicator400 = ViewBindings.findChildViewById(rootView, id);
                        if(indicator400 != null) {
                          id = R.id.npvrProgressBar400Txt;
                          TextView txt400 = (TextView)ViewBindings.findChildViewById(rootView, id);
                          if(txt400 != null) {
                            id = R.id.npvrProgressBar500Indicator;
                            View indicator500 = ViewBindings.findChildViewById(rootView, id);
                            if(indicator500 != null) {
                              id = R.id.npvrProgressBar500Txt;
                              TextView txt500 = (TextView)ViewBindings.findChildViewById(rootView, id);
                              if(txt500 != null) {
                                id = R.id.npvrProgressBarValue;
                                TextView value = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if(value != null) {
                                  id = R.id.npvrProgressBarfreeIndicator;
                                  View freeIndicator = ViewBindings.findChildViewById(rootView, id);
                                  if(freeIndicator != null) {
                                    id = R.id.npvrProgressBarfreeTxt;
                                    TextView freeTxt = (TextView)ViewBindings.findChildViewById(rootView, id);
                                    if(freeTxt != null) {
                                      // rootView is passed straight through, so the binding's root
                                      // is the same view that was searched, usually the parent
                                      // from inflate.
                                      return new NpvrProgressBarBinding(rootView, progressBar, indicator0, txt0, indicator100, indicator100Huge, txt100, indicator200, txt200, indicator300, txt300, indicator400, txt400, indicator500, txt500, value, freeIndicator, freeTxt);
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
    // getResourceName turns the failing ID into its full package:type/entry name for the exception
    // message.
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * The parent is required, because the layout's views are added into it and it becomes the
   * binding's root. Objects.requireNonNull throws a NullPointerException with the message "parent"
   * before any inflation happens.
   */
  public static NpvrProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to a non-null parent, so the new
    // views are already in the parent when bind searches it.
    inflater.inflate(R.layout.npvr_progress_bar, parent);
    // The search starts at the parent, not at a returned root. Any other child of the parent that
    // has one of these IDs could therefore be found instead.
    return bind(parent);
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
