/*
 * Connects the annotated view fields of ArticleDetailActivity to views in its layout and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument one
 * looks up each of the eleven ids under the given root and casts it to the field's type, failing
 * if a view is missing or of the wrong type. unbind drops the activity reference first, so a
 * second call throws, then nulls every bound field.
 */
package com.milarel.article.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.roughike.bottombar.BottomBar;

public class ArticleDetailActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind and serves as the marker that the bindings were cleared.
     */
    private ArticleDetailActivity target;

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target) {
        // The decor view holds the whole window, so the content view must already be set, as
        // onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ArticleDetailActivity_ViewBinding(ArticleDetailActivity target, View source) {
        this.target = target;

        // Each lookup names its field in the failure message, so a missing id points to the field
        // that needed it.
        target.imgQuit = Utils.findRequiredViewAsType(source, R.id.imgQuit, "field 'imgQuit'", ImageView.class);
        target.imgAuthorImg = Utils.findRequiredViewAsType(source, R.id.imgAuthorImg, "field 'imgAuthorImg'", ImageView.class);
        target.tvAuthorName = Utils.findRequiredViewAsType(source, R.id.tvAuthorName, "field 'tvAuthorName'", TextView.class);
        target.tvArticleDate = Utils.findRequiredViewAsType(source, R.id.tvArticleDate, "field 'tvArticleDate'", TextView.class);
        target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
        target.tvArticleDetail = Utils.findRequiredViewAsType(source, R.id.tvArticleDetail, "field 'tvArticleDetail'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
        target.linearArticleDetail = Utils.findRequiredViewAsType(source, R.id.linearArticleDetail, "field 'linearArticleDetail'", LinearLayout.class);
        target.scrollViewArticleDetail = Utils.findRequiredViewAsType(source, R.id.scrollViewArticleDetail, "field 'scrollViewArticleDetail'", NestedScrollView.class);
        target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'bottomBar'", BottomBar.class);
        target.layoutAuthorHeader = Utils.findRequiredViewAsType(source, R.id.layoutAuthorHeader, "field 'layoutAuthorHeader'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ArticleDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgQuit = null;
        target.imgAuthorImg = null;
        target.tvAuthorName = null;
        target.tvArticleDate = null;
        target.tvNewspaper = null;
        target.tvArticleDetail = null;
        target.container = null;
        target.linearArticleDetail = null;
        target.scrollViewArticleDetail = null;
        target.bottomBar = null;
        target.layoutAuthorHeader = null;
    }
}
