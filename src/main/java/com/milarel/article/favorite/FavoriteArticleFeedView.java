package com.milarel.article.favorite;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

public interface FavoriteArticleFeedView extends MvpView {
    /**
     * allows the presenter to render its view state
     *
     * @param viewState The current view state for this MvpView
     */
    void render(FavoriteArticleFeedViewState viewState);

    /**
     * Emits the author whose favorite status should be added or removed.
     */
    Observable<Author> addRemoveAuthorIntent();

    /**
     * Each emitted request starts one first-page load.
     */
    Observable<ArticleRequest> loadFirstPageIntent();

    Observable<ArticleRequest> loadNextPageIntent();

}
