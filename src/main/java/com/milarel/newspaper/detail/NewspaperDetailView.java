/*
 * Mosby MVP view contract. The view exposes first-page and next-page load intents as Observables
 * for a presenter to subscribe to. Results come back through render as a whole state, or through
 * renderNewspaperDetail with a newspaper that may be null.
 */
package com.milarel.newspaper.detail;

import android.support.annotation.Nullable;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.AuthorArticlesRequest;

import io.reactivex.Observable;

public interface NewspaperDetailView extends MvpView {

    Observable<AuthorArticlesRequest> loadFirstPageIntent();
    Observable<AuthorArticlesRequest> loadNextPageIntent();
    void renderNewspaperDetail(@Nullable Newspaper newspaper);
    void render(NewspaperDetailViewState viewState);
}
