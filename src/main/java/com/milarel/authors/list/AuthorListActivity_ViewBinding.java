/*
 * Binds AuthorListActivity's author list, toolbar and progress layout by resource id, and nulls
 * them again on unbind.
 */
package com.milarel.authors.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class AuthorListActivity_ViewBinding implements Unbinder {
  private AuthorListActivity target;

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target) {
    // Searches from the window's decor view, so the layout must be set on the activity before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target, View source) {
    this.target = target;

    target.recyclerViewAuthor = Utils.findRequiredViewAsType(source, R.id.recyclerView_Author, "field 'recyclerViewAuthor'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // A missing id or a view of another class throws here, and the fields assigned before it stay
    // set.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes a repeated unbind throw rather than pass
    // silently.
    this.target = null;

    target.recyclerViewAuthor = null;
    target.toolbar = null;
    target.progressLayout = null;
  }
}
