/*
 * Contract the presenter binds to: three streams of search requests, and render, which receives
 * each reduced view state.
 */
package com.milarel.authors.search;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;

public interface AuthorSearchView extends MvpView {

    void render(AuthorSearchViewState viewState);

    Observable<SearchRequest> loadFirstPageIntent();

    Observable<SearchRequest> loadNextPageIntent();

    Observable<SearchRequest> searchIntent();
}
