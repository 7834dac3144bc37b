/*
 * Looks up the fragment's recycler view and progress layout by id in the inflated view and stores
 * them in its fields. unbind sets those fields back to null, and a second unbind throws
 * IllegalStateException.
 */
package com.milarel.article.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class SearchArticleFragment_ViewBinding implements Unbinder {
  private SearchArticleFragment target;

  @UiThread
  public SearchArticleFragment_ViewBinding(SearchArticleFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from the layout or the view there is of
    // another type.
    target.recyclerViewArticleFeed = Utils.findRequiredViewAsType(source, R.id.recyclerView_ArticleFeed, "field 'recyclerViewArticleFeed'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchArticleFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call falls into the check above.
    this.target = null;

    target.recyclerViewArticleFeed = null;
    target.progressLayout = null;
  }
}
