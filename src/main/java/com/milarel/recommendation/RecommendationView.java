/*
 * Contract for a recommendation screen: it exposes its first-load and reload requests as streams
 * of ArticleRequest and draws whatever view state it is handed.
 */
package com.milarel.recommendation;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

public interface RecommendationView extends MvpView {

    Observable<ArticleRequest> loadRecommendations();

    Observable<ArticleRequest> reLoadRecommendations();

    void render(RecommendationViewState viewState);

}
