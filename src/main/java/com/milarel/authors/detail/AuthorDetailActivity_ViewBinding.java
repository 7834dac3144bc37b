/*
 * Binds the author detail screen's views to fields of AuthorDetailActivity by resource id, and
 * clears those fields again on unbind. The target is held until unbind, which nulls it first so
 * that a second call fails instead of clearing twice.
 */
package com.milarel.authors.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class AuthorDetailActivity_ViewBinding implements Unbinder {
  private AuthorDetailActivity target;

  @UiThread
  public AuthorDetailActivity_ViewBinding(AuthorDetailActivity target) {
    // Looks the views up under the window's decor view, so the activity's content view must
    // already be set; if it is called earlier, each lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorDetailActivity_ViewBinding(AuthorDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source tree or the view is of another type;
    // the quoted text only names the field in that error.
    target.recyclerViewAuthorArticles = Utils.findRequiredViewAsType(source, R.id.recyclerView_AuthorArticles, "field 'recyclerViewAuthorArticles'", RecyclerView.class);
    target.imgAuthorImg = Utils.findRequiredViewAsType(source, R.id.imgAuthorImg, "field 'imgAuthorImg'", CircleImageView.class);
    target.btnFollow = Utils.findRequiredViewAsType(source, R.id.btnFollow, "field 'btnFollow'", Button.class);
    target.tvAuthorArticleCount = Utils.findRequiredViewAsType(source, R.id.tvAuthorArticleCount, "field 'tvAuthorArticleCount'", TextView.class);
    target.tvFollowerCount = Utils.findRequiredViewAsType(source, R.id.tvFollowerCount, "field 'tvFollowerCount'", TextView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'tvReadCount'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    // Binding stops at the first failed lookup, so fields after it stay unset.
    target.tvAuthorEmailandNewspaper = Utils.findRequiredViewAsType(source, R.id.tvAuthorEmailandNewspaper, "field 'tvAuthorEmailandNewspaper'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its views; any use of them afterwards meets null.
    target.recyclerViewAuthorArticles = null;
    target.imgAuthorImg = null;
    target.btnFollow = null;
    target.tvAuthorArticleCount = null;
    target.tvFollowerCount = null;
    target.tvReadCount = null;
    target.toolbar = null;
    target.collapsingToolbarLayout = null;
    target.tvAuthorEmailandNewspaper = null;
  }
}
