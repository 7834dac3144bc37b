/*
 * Declares one call that takes an ArticleRequest and emits lists of Article.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

import java.util.List;

public interface GetArticleFeedUseCase {

    Observable<List<Article>> getArticleFeed(ArticleRequest articleRequest);

}
