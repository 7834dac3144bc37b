/*
 * Binds SearchActivity's bottom bar, search view and the article and author result frames by
 * resource id, and clears them on unbind.
 */
package com.milarel.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.milarel.authors.R;
import com.roughike.bottombar.BottomBar;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Looks up from the decor view, which holds the views only once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    // A missing or wrongly typed view throws here, and the quoted text names the field in that
    // error.
    target.material_search_view = Utils.findRequiredViewAsType(source, R.id.material_search_view, "field 'material_search_view'", MaterialSearchView.class);
    target.frmLayoutSearchArticle = Utils.findRequiredViewAsType(source, R.id.frmLayoutSearchArticle, "field 'frmLayoutSearchArticle'", FrameLayout.class);
    target.frmLayoutSearchAuthor = Utils.findRequiredViewAsType(source, R.id.frmLayoutSearchAuthor, "field 'frmLayoutSearchAuthor'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind throw.
    this.target = null;

    // Fields are cleared in the order they were bound.
    target.bottomBar = null;
    target.material_search_view = null;
    target.frmLayoutSearchArticle = null;
    target.frmLayoutSearchAuthor = null;
  }
}
