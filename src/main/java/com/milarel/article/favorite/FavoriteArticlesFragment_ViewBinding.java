/*
 * Binds the two views the favourites fragment uses: the constructor finds each one by id in the
 * inflated layout and stores it in the fragment's package-private fields, and unbind nulls them
 * again. A second unbind throws, because the first one clears target.
 */
package com.milarel.article.favorite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class FavoriteArticlesFragment_ViewBinding implements Unbinder {
  private FavoriteArticlesFragment target;

  @UiThread
  public FavoriteArticlesFragment_ViewBinding(FavoriteArticlesFragment target, View source) {
    this.target = target;

    // The lookup fails at once if the id is missing or the view has another type, and the message
    // names the field.
    target.recyclerView_ArticleFavorite = Utils.findRequiredViewAsType(source, R.id.recyclerView_ArticleFavorite, "field 'recyclerView_ArticleFavorite'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavoriteArticlesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView_ArticleFavorite = null;
    target.progressLayout = null;
  }
}
