/*
 * Filter screen contract: one load intent stream and a render call for each new state.
 */
package com.milarel.article.filter;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Observable;

public interface ArticleFeedFilterView extends MvpView {
    Observable<Boolean> loadFilterIntent();

    void render(ArticleFeedFilterViewState state);
}
