/*
 * Defines the contract the presenter binds to: the two observable methods supply page requests as
 * intents, and render receives each reduced state.
 */
package com.milarel.authors.detail;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.AuthorArticlesRequest;

import io.reactivex.Observable;

public interface AuthorDetailView extends MvpView {

    Observable<AuthorArticlesRequest> loadFirstPageIntent();
    Observable<AuthorArticlesRequest> loadNextPageIntent();
    void renderAuthorDetail(Author author);
    void setFollowing(boolean following);
    void setFollowButtonVisibility(boolean visibility);
    void setFollowButtonEnabled(boolean enabled);
    /**
     * Called on the main thread with every new state.
     */
    void render(AuthorDetailViewState authorDetailViewState);
}
