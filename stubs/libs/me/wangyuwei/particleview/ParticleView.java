// Stand-in for the ParticleView library (me.wangyuwei.particleview), which no registry serves; only the members
// this app calls. startAnim() plays a 1.2 s animation of dots converging on the centre, then tells the listener once.
package me.wangyuwei.particleview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class ParticleView extends View {

    public interface ParticleAnimListener {
        void onAnimationEnd();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ParticleAnimListener listener;
    private ValueAnimator animator;
    private float progress = 1f;

    public ParticleView(Context context) { this(context, null); }

    public ParticleView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public ParticleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** The listener is read when the animation ends, so it may be set after startAnim(). */
    public void setOnParticleAnimListener(ParticleAnimListener listener) { this.listener = listener; }

    public void startAnim() {
        if (animator != null) animator.removeAllListeners();
        if (animator != null) animator.cancel();
        final ValueAnimator a = ValueAnimator.ofFloat(0f, 1f).setDuration(1200);
        a.addUpdateListener(v -> { progress = (Float) v.getAnimatedValue(); invalidate(); });
        a.addListener(new AnimatorListenerAdapter() {
            boolean done;
            @Override
            public void onAnimationEnd(Animator animation) {
                if (done) return;
                done = true;
                progress = 1f;
                invalidate();
                if (listener != null) listener.onAnimationEnd();
            }
        });
        animator = a;
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy) * (1f - progress);
        float dot = Math.max(2f, Math.min(cx, cy) / 20f);
        for (int i = 0; i < 12; i++) {
            double t = i * Math.PI / 6;
            canvas.drawCircle(cx + (float) Math.cos(t) * r, cy + (float) Math.sin(t) * r, dot, paint);
        }
    }
}
