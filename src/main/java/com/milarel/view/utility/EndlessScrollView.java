/*
 * Forwards every scroll-position change of this nested scroll view to one registered listener,
 * after the base class has handled it. The listener gets the view and the new and old offsets, so
 * it can react to scrolling, for instance near the bottom of the content.
 */
package com.milarel.view.utility;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

/**
 * A NestedScrollView that tells its EndlessScrollListener of each scroll change.
 */
public class EndlessScrollView extends NestedScrollView {

    private EndlessScrollListener scrollViewListener;

    public EndlessScrollView(Context context) {
        super(context);
    }

    public EndlessScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EndlessScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollViewListener(EndlessScrollListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without this check, scrolling before setScrollViewListener is called, or after it is
        // given null, would throw.
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
