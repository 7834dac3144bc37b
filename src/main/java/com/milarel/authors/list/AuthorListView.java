/*
 * Contract for the list screen: three intent streams read by AuthorListPresenter, and a render
 * callback that receives each new state.
 */
package com.milarel.authors.list;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Author;

import io.reactivex.Observable;

public interface AuthorListView extends MvpView {

    Observable<Boolean> loadFirstPageIntent();

    Observable<Integer> loadNextPageIntent();

    Observable<Author> addRemoveAuthorIntent();

    void render(AuthorListViewState state);
}
