/*
 * Single-method callback taking an EndlessScrollView and four ints when its scroll changes.
 */
package com.milarel.view.utility;

public interface EndlessScrollListener {
	void onScrollChanged(EndlessScrollView view, int l, int t, int oldl,
			int oldt);
}
