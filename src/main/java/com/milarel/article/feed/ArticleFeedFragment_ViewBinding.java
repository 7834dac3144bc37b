/*
 * Binds the three views the article feed fragment uses: the constructor finds the list, the
 * progress layout and the bottom spinner by id and stores them in the fragment's package-private
 * fields. unbind nulls those fields; it clears target first, so a second call finds it null and
 * throws.
 */
package com.milarel.article.feed;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;
import com.wang.avi.AVLoadingIndicatorView;

public class ArticleFeedFragment_ViewBinding implements Unbinder {
  private ArticleFeedFragment target;

  @UiThread
  public ArticleFeedFragment_ViewBinding(ArticleFeedFragment target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing or the view has another type, and the message
    // names the field.
    target.recyclerViewArticleFeed = Utils.findRequiredViewAsType(source, R.id.recyclerView_ArticleFeed, "field 'recyclerViewArticleFeed'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    target.aviLoadingBottom = Utils.findRequiredViewAsType(source, R.id.aviLoadingBottom, "field 'aviLoadingBottom'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on, any fragment code that touches these three fields gets null.
    target.recyclerViewArticleFeed = null;
    target.progressLayout = null;
    target.aviLoadingBottom = null;
  }
}
