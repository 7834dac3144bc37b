/*
 * Binds three views of a fragment's layout onto that fragment's fields and clears them again. The
 * constructor looks each view up by id inside the given root view, and unbind sets the same fields
 * back to null so the fragment stops holding the views.
 */
package com.milarel.recommendation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class RecommendationAuthorFragment_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind knows which fragment to clear; it is null once unbind has run, which is
   * how a second unbind is detected.
   */
  private RecommendationAuthorFragment target;

  @UiThread
  public RecommendationAuthorFragment_ViewBinding(RecommendationAuthorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name is used in that error message.
    target.recyclerViewAuthorRecommendation = Utils.findRequiredViewAsType(source, R.id.recyclerView_AuthorRecommendation, "field 'recyclerViewAuthorRecommendation'", RecyclerView.class);
    target.progressLayoutRecommendation = Utils.findRequiredViewAsType(source, R.id.progressLayoutRecommendation, "field 'progressLayoutRecommendation'", ProgressLayout.class);
    target.lblRecommendationHeader = Utils.findRequiredViewAsType(source, R.id.lblRecommendationHeader, "field 'lblRecommendationHeader'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationAuthorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewAuthorRecommendation = null;
    target.progressLayoutRecommendation = null;
    target.lblRecommendationHeader = null;
  }
}
