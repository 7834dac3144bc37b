/*
 * Connects an AuthorGridViewHolder to the six views of its inflated item layout, and later drops
 * those links. The constructor looks up each view by id and casts it to the field's type.
 * ButterKnife's required lookup throws if the id is absent or the view has another class, so a
 * layout change fails when the holder is bound rather than at first use. unbind clears every field
 * and may run only once.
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

public class AuthorGridViewHolder_ViewBinding implements Unbinder {
  private AuthorGridViewHolder target;

  @UiThread
  public AuthorGridViewHolder_ViewBinding(AuthorGridViewHolder target, View source) {
    this.target = target;

    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.imgAuthorImg = Utils.findRequiredViewAsType(source, R.id.imgAuthorImg, "field 'imgAuthorImg'", CircleImageView.class);
    target.imgfollow_unfollow = Utils.findRequiredViewAsType(source, R.id.imgfollow_unfollow, "field 'imgfollow_unfollow'", ImageView.class);
    target.tvFollowUnfollow = Utils.findRequiredViewAsType(source, R.id.tvFollow_Unfollow, "field 'tvFollowUnfollow'", TextView.class);
    target.tvAuthorArticleCount = Utils.findRequiredViewAsType(source, R.id.tvAuthorArticleCount, "field 'tvAuthorArticleCount'", TextView.class);
    target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorGridViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAuthorName = null;
    target.imgAuthorImg = null;
    target.imgfollow_unfollow = null;
    target.tvFollowUnfollow = null;
    target.tvAuthorArticleCount = null;
    target.tvNewspaper = null;
  }
}
