/*
 * Declares a UseCase that, given an article id, emits article-detail view states.
 */
package com.milarel.domain;

import com.milarel.article.detail.ArticleDetailViewState;

import io.reactivex.Observable;

public interface GetArticleDetailUseCase extends UseCase {

    Observable<ArticleDetailViewState> getArticleDetail(String articleId);

}
