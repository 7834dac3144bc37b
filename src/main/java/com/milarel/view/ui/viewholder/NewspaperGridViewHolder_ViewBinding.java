/*
 * Connects a NewspaperGridViewHolder to three views of its item layout and later clears them. Each
 * required lookup throws if its id is missing or the view has another class. unbind nulls the held
 * target first, so a second call throws instead of repeating the cleanup.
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

public class NewspaperGridViewHolder_ViewBinding implements Unbinder {
  private NewspaperGridViewHolder target;

  @UiThread
  public NewspaperGridViewHolder_ViewBinding(NewspaperGridViewHolder target, View source) {
    this.target = target;

    target.imgNewspaper = Utils.findRequiredViewAsType(source, R.id.imgNewspaper, "field 'imgNewspaper'", ImageView.class);
    target.tvNewspaper = Utils.findRequiredViewAsType(source, R.id.tvNewspaper, "field 'tvNewspaper'", TextView.class);
    target.tvAuthorArticleCount = Utils.findRequiredViewAsType(source, R.id.tvAuthorArticleCount, "field 'tvAuthorArticleCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewspaperGridViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the views of the cell.
    target.imgNewspaper = null;
    target.tvNewspaper = null;
    target.tvAuthorArticleCount = null;
  }
}
