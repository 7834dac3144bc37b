/*
 * Contract between the newspaper list screen and its presenter: load intents go in, states come
 * out.
 */
package com.milarel.newspaper.list;

import com.hannesdorfmann.mosby3.mvp.MvpView;

import io.reactivex.Observable;

public interface NewspaperListView extends MvpView {

  void render(NewspaperListViewState viewState);

  Observable<Boolean> loadNewspaperIntent();


}
