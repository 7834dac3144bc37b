/*
 * Assigns and clears the nine view fields of ArticleFeedViewHolder. The constructor finds each id
 * in the source view and casts it to the field's type, and findRequiredViewAsType throws if an id
 * is absent or of another type. A layout without one of these ids therefore fails when the holder
 * is created, not when the field is first used. unbind clears the stored target first and then
 * nulls every field, and a second call throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ArticleFeedViewHolder_ViewBinding implements Unbinder {
  private ArticleFeedViewHolder target;

  @UiThread
  public ArticleFeedViewHolder_ViewBinding(ArticleFeedViewHolder target, View source) {
    this.target = target;

    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    // The photo is bound as CircleImageView, so the layout's imgAuthorImg must be that class or a
    // subclass.
    target.imgAuthorImg = Utils.findRequiredViewAsType(source, R.id.imgAuthorImg, "field 'imgAuthorImg'", CircleImageView.class);
    target.imgfollow_unfollow = Utils.findRequiredViewAsType(source, R.id.imgfollow_unfollow, "field 'imgfollow_unfollow'", ImageView.class);
    target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
    target.tvArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvArticleTitle, "field 'tvArticleTitle'", TextView.class);
    target.tvArticleAbstract = Utils.findRequiredViewAsType(source, R.id.tvArticleAbstract, "field 'tvArticleAbstract'", TextView.class);
    target.imgReadCount = Utils.findRequiredViewAsType(source, R.id.imgReadCount, "field 'imgReadCount'", ImageView.class);
    target.tvReadCount = Utils.findRequiredViewAsType(source, R.id.tvReadCount, "field 'tvReadCount'", TextView.class);
    target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.tvArticleDate, "field 'tvArticleDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFeedViewHolder target = this.target;
    // The target is copied to a local before it is cleared, so a repeated call finds null and
    // throws rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorName = null;
    target.imgAuthorImg = null;
    target.imgfollow_unfollow = null;
    target.tvNewspaper = null;
    target.tvArticleTitle = null;
    target.tvArticleAbstract = null;
    target.imgReadCount = null;
    target.tvReadCount = null;
    target.tvArticleDate = null;
  }
}
