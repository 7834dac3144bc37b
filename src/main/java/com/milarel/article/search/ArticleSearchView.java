/*
 * Defines what the presenter binds to: three streams of SearchRequest that it turns into loads,
 * and render, which receives each new state.
 */
package com.milarel.article.search;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;

public interface ArticleSearchView extends MvpView {

    Observable<SearchRequest> loadFirstPageIntent();

    Observable<SearchRequest> loadNextPageIntent();

    Observable<SearchRequest> searchIntent();

    public void render(ArticleSearchViewState state);
}
