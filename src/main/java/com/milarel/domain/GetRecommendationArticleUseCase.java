/*
 * Declares a source of recommendation view states built from an article request.
 */
package com.milarel.domain;

import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.recommendation.RecommendationViewState;

import io.reactivex.Observable;

public interface GetRecommendationArticleUseCase {

    Observable<RecommendationViewState> getRecommendationArticles(ArticleRequest articleRequest);
}
