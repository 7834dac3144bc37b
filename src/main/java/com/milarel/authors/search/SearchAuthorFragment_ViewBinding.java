/*
 * Connects the fragment's two view fields to views in the inflated layout by id. The constructor
 * finds each view, failing if it is missing or of the wrong type, and unbind sets both fields and
 * the stored target to null.
 */
package com.milarel.authors.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milarel.authors.R;
import com.nguyenhoanglam.progresslayout.ProgressLayout;

public class SearchAuthorFragment_ViewBinding implements Unbinder {
    private SearchAuthorFragment target;

    @UiThread
    public SearchAuthorFragment_ViewBinding(SearchAuthorFragment target, View source) {
        this.target = target;

        target.recyclerViewAuthors = Utils.findRequiredViewAsType(source, R.id.recyclerView_Authors, "field 'recyclerViewAuthors'", RecyclerView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchAuthorFragment target = this.target;
        // target is cleared below, so a second unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewAuthors = null;
        target.progressLayout = null;
    }
}
