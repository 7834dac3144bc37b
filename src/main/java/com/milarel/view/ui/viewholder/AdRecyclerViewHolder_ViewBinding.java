/*
 * Sets and clears the ad holder's single view field. The constructor finds the adView id in the
 * source view and assigns it to the holder. unbind nulls the stored target and then that field. A
 * second unbind throws, because the target is already null by then.
 */
package com.milarel.view.ui.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.NativeExpressAdView;
import com.milarel.authors.R;

public class AdRecyclerViewHolder_ViewBinding implements Unbinder {
  private AdRecyclerViewHolder target;

  @UiThread
  public AdRecyclerViewHolder_ViewBinding(AdRecyclerViewHolder target, View source) {
    this.target = target;

    target.mAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'mAdView'", NativeExpressAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdRecyclerViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdView = null;
  }
}
