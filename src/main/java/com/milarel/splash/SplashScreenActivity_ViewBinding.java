/*
 * Binds and clears SplashScreenActivity's single particle view field, pv_splash.
 */
package com.milarel.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import me.wangyuwei.particleview.ParticleView;

public class SplashScreenActivity_ViewBinding implements Unbinder {
  private SplashScreenActivity target;

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target) {
    // Binds from the decor view, so the splash layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SplashScreenActivity_ViewBinding(SplashScreenActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id, or if that view is not a ParticleView.
    target.pv_splash = Utils.findRequiredViewAsType(source, R.id.pv_splash, "field 'pv_splash'", ParticleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashScreenActivity target = this.target;
    // Makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pv_splash = null;
  }
}
