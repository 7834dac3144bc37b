/*
 * Declares one call that emits the view states of the article feed filter page.
 */
package com.milarel.domain;

import com.milarel.article.filter.ArticleFeedFilterViewState;

import io.reactivex.Observable;

public interface GetArticleFeedFilterUseCase {

    Observable<ArticleFeedFilterViewState> getArticleFeedFilters();

}
