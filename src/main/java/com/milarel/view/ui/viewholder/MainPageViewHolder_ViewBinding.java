/*
 * Binds and clears the one frame field of MainPageViewHolder.
 */
package com.milarel.view.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;

public class MainPageViewHolder_ViewBinding implements Unbinder {
  private MainPageViewHolder target;

  /**
   * Unlike the activity bindings there is no single-argument form: the caller passes the item view
   * to search, since a holder has no window.
   */
  @UiThread
  public MainPageViewHolder_ViewBinding(MainPageViewHolder target, View source) {
    this.target = target;

    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageViewHolder target = this.target;
    // Fails on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.frameLayout = null;
  }
}
