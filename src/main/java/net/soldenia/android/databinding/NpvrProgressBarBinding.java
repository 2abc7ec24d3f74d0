package net.soldenia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import g.b_2;

import i1.a_2;

import java.util.Objects;

import net.soldenia.androidmobilf.R;

/**
 * Binds the NPVR progress bar layout. Its views are added straight into a caller's parent instead
 * of under a root of their own, and that parent is the rootView given here.
 */
public final class NpvrProgressBarBinding implements a_2 {
  public NpvrProgressBarBinding(View rootView, AppCompatSeekBar progressBar, View indicator0, TextView txt0, View indicator100,
      View indicator100Huge, TextView txt100, View indicator200, TextView txt200, View indicator300, TextView txt300, View indicator400,
      TextView txt400, View indicator500, TextView txt500, TextView value, View freeIndicator, TextView freeTxt) {}

  /**
   * Checks every view in order: the seek bar, the 0 to 500 indicators with their texts, then the
   * value and free-space views. id always names the view being checked, so the error reports the
   * first one missing.
   */
  public static NpvrProgressBarBinding bind(View rootView) {
    int id = R.id_2.npvrProgressBar;
    AppCompatSeekBar progressBar = (AppCompatSeekBar)b_2.f(rootView, id);
    if(progressBar != null) {
      id = R.id_2.npvrProgressBar0Indicator;
      View indicator0 = b_2.f(rootView, id);
      if(indicator0 != null) {
        id = R.id_2.npvrProgressBar0Txt;
        TextView txt0 = (TextView)b_2.f(rootView, id);
        if(txt0 != null) {
          id = R.id_2.npvrProgressBar100Indicator;
          View indicator100 = b_2.f(rootView, id);
          if(indicator100 != null) {
            id = R.id_2.npvrProgressBar100IndicatorHuge;
            View indicator100Huge = b_2.f(rootView, id);
            if(indicator100Huge != null) {
              id = R.id_2.npvrProgressBar100Txt;
              TextView txt100 = (TextView)b_2.f(rootView, id);
              if(txt100 != null) {
                id = R.id_2.npvrProgressBar200Indicator;
                View indicator200 = b_2.f(rootView, id);
                if(indicator200 != null) {
                  id = R.id_2.npvrProgressBar200Txt;
                  TextView txt200 = (TextView)b_2.f(rootView, id);
                  if(txt200 != null) {
                    id = R.id_2.npvrProgressBar300Indicator;
                    View indicator300 = b_2.f(rootView, id);
                    if(indicator300 != null) {
                      id = R.id_2.npvrProgressBar300Txt;
                      TextView txt300 = (TextView)b_2.f(rootView, id);
                      if(txt300 != null) {
                        id = R.id_2.npvrProgressBar400Indicator;
                        View indicator400 = b_2.f(rootView, id);
                        if(indicator400 != null) {
                          id = R.id_2.npvrProgressBar400Txt;
                          TextView txt400 = (TextView)b_2.f(rootView, id);
                          if(txt400 != null) {
                            id = R.id_2.npvrProgressBar500Indicator;
                            View indicator500 = b_2.f(rootView, id);
                            if(indicator500 != null) {
                              id = R.id_2.npvrProgressBar500Txt;
                              TextView txt500 = (TextView)b_2.f(rootView, id);
                              if(txt500 != null) {
                                id = R.id_2.npvrProgressBarValue;
                                TextView value = (TextView)b_2.f(rootView, id);
                                if(value != null) {
                                  id = R.id_2.npvrProgressBarfreeIndicator;
                                  View freeIndicator = b_2.f(rootView, id);
                                  if(freeIndicator != null) {
                                    id = R.id_2.npvrProgressBarfreeTxt;
                                    TextView freeTxt = (TextView)b_2.f(rootView, id);
                                    if(freeTxt != null) {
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
    String resourceName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * This binding has no detached variant. The layout is always inflated into and attached to
   * parent, and the binding is built by searching parent.
   */
  public static NpvrProgressBarBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // A null parent would make inflate return the detached view while bind ran on null. This check
    // fails first, with the message "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches when the root is non-null and returns the parent, not the
    // inflated view, so the result is not needed.
    inflater.inflate(R.layout.npvr_progress_bar, parent);
    return bind(parent);
  }
}
