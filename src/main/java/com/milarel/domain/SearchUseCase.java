/*
 * Contract for running a search request and reading either the matching articles or the matching
 * authors as a list.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;

import java.util.List;

public interface SearchUseCase {

    Observable<List<Article>> getSearchResult(SearchRequest searchRequest);

    Observable<List<Author>> getAuthorSearchResult(SearchRequest searchRequest);
}
