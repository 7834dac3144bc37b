/*
 * Turns each load intent from the view into one newspaper list request and renders the resulting
 * states on the main thread.
 */
package com.milarel.newspaper.list;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.GetNewspaperListUseCaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class NewspaperListPresenter extends MviBasePresenter<NewspaperListView, NewspaperListViewState> {
  GetNewspaperListUseCaseController getNewspaperListUseCaseController;

  @Override
  protected void bindIntents() {
    getNewspaperListUseCaseController = new GetNewspaperListUseCaseController();

    // flatMap does not cancel a running request when a retry arrives, so states from both requests
    // can reach render.
    Observable<NewspaperListViewState> newspaperListViewStateObservable = intent(view -> view.loadNewspaperIntent())
            .flatMap(intentValue -> getNewspaperListUseCaseController.getNewspaperList())
            .observeOn(AndroidSchedulers.mainThread());

    // observeOn above makes sure render runs on the main thread, where view changes are allowed.
    subscribeViewState(newspaperListViewStateObservable,
            (view, viewState) -> view.render(viewState));

  }

}
