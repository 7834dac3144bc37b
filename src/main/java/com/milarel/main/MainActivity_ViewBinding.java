/*
 * Binds MainActivity's bottom bar, three page frames, news feed layout, filter button and toolbar
 * by resource id, and nulls the same seven fields on unbind, in the order they were bound.
 */
package com.milarel.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.roughike.bottombar.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the root, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws on an absent id or a mismatched class, naming the field from its quoted
    // text; the later fields then stay unassigned.
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
    target.frameLayoutArticleFeed = Utils.findRequiredViewAsType(source, R.id.frameLayoutArticleFeed, "field 'frameLayoutArticleFeed'", FrameLayout.class);
    target.frameLayoutRecommendation = Utils.findRequiredViewAsType(source, R.id.frameLayoutRecommendation, "field 'frameLayoutRecommendation'", FrameLayout.class);
    target.frameLayoutFavoriteArticleFeed = Utils.findRequiredViewAsType(source, R.id.frameLayoutFavoriteArticleFeed, "field 'frameLayoutFavoriteArticleFeed'", FrameLayout.class);
    target.linearLayoutNewsFeed = Utils.findRequiredViewAsType(source, R.id.linearLayoutNewsFeed, "field 'linearLayoutNewsFeed'", LinearLayout.class);
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.fabFilter, "field 'fabFilter'", FloatingActionButton.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first means a second unbind finds null and throws instead of nulling
    // again.
    this.target = null;

    // After this the activity must not touch these views; each field reads null.
    target.bottomBar = null;
    target.frameLayoutArticleFeed = null;
    target.frameLayoutRecommendation = null;
    target.frameLayoutFavoriteArticleFeed = null;
    target.linearLayoutNewsFeed = null;
    target.fabFilter = null;
    target.toolbar = null;
  }
}
