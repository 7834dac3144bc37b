/*
 * Connects a RecommendationArticlesGridViewHolder to the four views of its card layout, and later
 * clears them. Each required lookup throws if its id is missing or the view has a different class,
 * for example a plain ImageView where imgAuthorImg expects a CircleImageView.
 */
package com.milarel.view.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RecommendationArticlesGridViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null means the bindings are already gone.
   */
  private RecommendationArticlesGridViewHolder target;

  @UiThread
  public RecommendationArticlesGridViewHolder_ViewBinding(RecommendationArticlesGridViewHolder target,
      View source) {
    this.target = target;

    target.imgAuthorImg = Utils.findRequiredViewAsType(source, R.id.imgAuthorImg, "field 'imgAuthorImg'", CircleImageView.class);
    target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
    target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
    target.tvRecommendationArticleTitle = Utils.findRequiredViewAsType(source, R.id.tvRecommendationArticleTitle, "field 'tvRecommendationArticleTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendationArticlesGridViewHolder target = this.target;
    // A second unbind finds target null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAuthorImg = null;
    target.tvNewspaper = null;
    target.tvAuthorName = null;
    target.tvRecommendationArticleTitle = null;
  }
}
