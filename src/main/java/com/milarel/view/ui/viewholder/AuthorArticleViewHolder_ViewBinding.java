/*
 * Assigns and clears the five view fields of AuthorArticleViewHolder. The constructor finds each
 * id in the source view and casts it, throwing if an id is absent or of another type. unbind
 * clears the target and then nulls each field.
 */
package com.milarel.view.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;

public class AuthorArticleViewHolder_ViewBinding implements Unbinder {
  private AuthorArticleViewHolder target;

  @UiThread
  public AuthorArticleViewHolder_ViewBinding(AuthorArticleViewHolder target, View source) {
    this.target = target;

    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleAbstract = Utils.findRequiredViewAsType(source, R.id.tvArticleAbstract, "field 'tvArticleAbstract'", TextView.class);
    target.imgReadCount = Utils.findRequiredViewAsType(source, R.id.imgReadCount, "field 'imgReadCount'", ImageView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'tvReadCount'", TextView.class);
    target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.tvArticleDate, "field 'tvArticleDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorArticleViewHolder target = this.target;
    // The target is copied to a local and then cleared, so a second call finds null and throws
    // instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvArticleTitle = null;
    target.tvArticleAbstract = null;
    target.imgReadCount = null;
    target.tvReadCount = null;
    target.tvArticleDate = null;
  }
}
