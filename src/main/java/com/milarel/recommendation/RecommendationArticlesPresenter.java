/*
 * Builds recommendation view states from two intents, the first load and a retry. Each intent
 * carries the view's ArticleRequest into one recommendation request. Both state streams are merged
 * into one, and its states are rendered on the main thread.
 */
package com.milarel.recommendation;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.GetRecommendationArticleUseCaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RecommendationArticlesPresenter extends MviBasePresenter<RecommendationView, RecommendationViewState> {
    GetRecommendationArticleUseCaseController getRecommendationArticleUseCaseController;

    @Override
    protected void bindIntents() {

        // A new controller is created each time intents are bound.
        getRecommendationArticleUseCaseController = new GetRecommendationArticleUseCaseController();

        Observable<RecommendationViewState> recommendationViewStateObservable = intent(view -> view.loadRecommendations())
                .flatMap(request -> getRecommendationArticleUseCaseController.getRecommendationArticles(request))
                .observeOn(AndroidSchedulers.mainThread());

        Observable<RecommendationViewState> reLoadrecommendationViewStateObservable = intent(view -> view.reLoadRecommendations())
                .flatMap(request -> getRecommendationArticleUseCaseController.getRecommendationArticles(request))
                .observeOn(AndroidSchedulers.mainThread());

        // merge passes states from either branch to render in arrival order; the extra observeOn
        // repeats the switch that each branch already makes.
        Observable<RecommendationViewState> allIntentsObservable = Observable.merge(recommendationViewStateObservable, reLoadrecommendationViewStateObservable)
                .observeOn(AndroidSchedulers.mainThread());

        subscribeViewState(allIntentsObservable,
                (view, viewState) -> view.render(viewState));

    }
}
