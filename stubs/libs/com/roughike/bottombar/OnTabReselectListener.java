// Stand-in for the BottomBar library (com.roughike.bottombar), which no registry serves; only the members this app calls.
package com.roughike.bottombar;

import android.support.annotation.IdRes;

public interface OnTabReselectListener {
    void onTabReSelected(@IdRes int tabId);
}
