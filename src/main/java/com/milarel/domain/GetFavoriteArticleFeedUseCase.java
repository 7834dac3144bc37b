/*
 * Declares a source of a favorite article list for the given article request.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

import java.util.List;

public interface GetFavoriteArticleFeedUseCase {
    Observable<List<Article>> getFavoriteArticleFeed(ArticleRequest articleRequest);
}
