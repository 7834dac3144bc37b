/*
 * Turns the filter view's load intent into view states. Each value from loadFilterIntent is
 * flat-mapped to the controller's filter stream, and results are moved to the Android main thread.
 * subscribeViewState then passes each state to the view's render. A new controller is created on
 * every bindIntents call.
 */
package com.milarel.article.filter;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.GetArticleFeedFilterUseCaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class ArticleFeedFilterPresenter extends MviBasePresenter<ArticleFeedFilterView, ArticleFeedFilterViewState> {
    GetArticleFeedFilterUseCaseController getArticleFeedFilterUseCaseController;

    @Override
    protected void bindIntents() {

        getArticleFeedFilterUseCaseController = new GetArticleFeedFilterUseCaseController();

        Observable<ArticleFeedFilterViewState> articleFeedFilterViewStateObservable = intent(ArticleFeedFilterView::loadFilterIntent)
                .flatMap(intentValue -> getArticleFeedFilterUseCaseController.getArticleFeedFilters())
                .observeOn(AndroidSchedulers.mainThread());

        subscribeViewState(articleFeedFilterViewStateObservable, ArticleFeedFilterView::render);
    }
}
