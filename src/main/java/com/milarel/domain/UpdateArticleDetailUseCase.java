/*
 * Contract for recording that an article was read, returning the server's boolean reply.
 */
package com.milarel.domain;

import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

public interface UpdateArticleDetailUseCase {

    Observable<Boolean> addReadHistory(ArticleRequest articleRequest);

}
