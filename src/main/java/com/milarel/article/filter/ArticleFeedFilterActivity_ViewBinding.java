/*
 * Wires ArticleFeedFilterActivity's fields and click handler to views found under a root view, and
 * undoes that in unbind. The one-argument constructor uses the window's decor view as that root.
 * The two-argument one looks up the image, text and layout views by id and routes btnFilter taps
 * to Filter through a debouncing listener. unbind clears the fields and the listener and may run
 * only once.
 */
package com.milarel.article.filter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milarel.authors.R;

public class ArticleFeedFilterActivity_ViewBinding implements Unbinder {
  private ArticleFeedFilterActivity target;

  /**
   * Kept so unbind can remove the click listener from the btnFilter view.
   */
  private View view2131689664;

  @UiThread
  public ArticleFeedFilterActivity_ViewBinding(ArticleFeedFilterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleFeedFilterActivity_ViewBinding(final ArticleFeedFilterActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.imgNewspaper = Utils.findRequiredViewAsType(source, R.id.imgNewspaper, "field 'imgNewspaper'", ImageView.class);
    target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
    target.layoutNewspaper = Utils.findRequiredViewAsType(source, R.id.layoutNewspaper, "field 'layoutNewspaper'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btnFilter, "method 'Filter'");
    view2131689664 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.Filter(Utils.castParam(clickedView, "doClick", 0, "Filter", 0));
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFeedFilterActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgNewspaper = null;
    target.tvNewspaper = null;
    target.layoutNewspaper = null;

    view2131689664.setOnClickListener(null);
    view2131689664 = null;
  }
}
