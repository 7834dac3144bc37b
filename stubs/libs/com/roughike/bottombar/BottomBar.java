// Stand-in for the BottomBar library (com.roughike.bottombar), which no registry serves; only the members this app calls.
// Each direct child view (as declared in the layout) is a tab; its view id is the tab id. The first tab starts selected.
package com.roughike.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout {
    private int current = -1;
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;

    public BottomBar(Context context) { this(context, null); }

    public BottomBar(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onViewAdded(View tab) {
        super.onViewAdded(tab);
        tab.setOnClickListener(v -> tap(indexOfChild(v)));
        if (current < 0) current = 0;
        mark();
    }

    /** Sets the listener and at once reports the current tab (the first one at start) to it. */
    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        if (listener != null && current >= 0) listener.onTabSelected(getChildAt(current).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) { reselectListener = listener; }

    public int getCurrentTabPosition() { return current; }

    private void tap(int index) {
        if (index < 0) return;
        int id = getChildAt(index).getId();
        if (index == current) {
            if (reselectListener != null) reselectListener.onTabReSelected(id);
            return;
        }
        current = index;
        mark();
        if (selectListener != null) selectListener.onTabSelected(id);
    }

    private void mark() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            tab.setSelected(i == current);
            tab.setAlpha(i == current ? 1f : 0.5f);
        }
    }
}
