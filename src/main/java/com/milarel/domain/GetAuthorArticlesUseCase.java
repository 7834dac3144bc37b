/*
 * Declares one call that takes an AuthorArticlesRequest and emits Author objects through an
 * Observable.
 */
package com.milarel.domain;

import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.AuthorArticlesRequest;

import io.reactivex.Observable;

public interface GetAuthorArticlesUseCase {

    Observable<Author> getAuthorArticles(AuthorArticlesRequest authorArticlesRequest);

}
