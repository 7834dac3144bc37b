/*
 * Contract for the article feed screen: streams of user intents (first page, next page, author add
 * or remove, filter, sort), a render call taking an ArticleFeedViewState, and a call to show the
 * sort screen.
 */
package com.milarel.article.feed;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;

public interface ArticleFeedView extends MvpView {

    Observable<ArticleRequest> loadFirstPageIntent();

    Observable<ArticleRequest> loadNextPageIntent();

    Observable<Author> addRemoveAuthorIntent();

    Observable<ArticleRequest> filterPageIntent();

    Observable<SearchRequest> sortIntent();

    void render(ArticleFeedViewState state);

    void showSortScreen();
}
