/*
 * Fills the activity's two bound view fields from its layout and sets them back to null on unbind.
 */
package com.milarel.newspaper.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class NewspaperListActivity_ViewBinding implements Unbinder {
  private NewspaperListActivity target;

  @UiThread
  public NewspaperListActivity_ViewBinding(NewspaperListActivity target) {
    // With no explicit root, view lookups start at the window's decor view, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewspaperListActivity_ViewBinding(NewspaperListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type.
    target.recyclerViewNewspaper = Utils.findRequiredViewAsType(source, R.id.recyclerView_Newspaper, "field 'recyclerViewNewspaper'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperListActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewNewspaper = null;
    target.progressLayout = null;
  }
}
