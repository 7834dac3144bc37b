/*
 * Declares a source of one page of authors, requested by page and client id.
 */
package com.milarel.domain;

import com.milarel.model.entity.Author;

import io.reactivex.Observable;

import java.util.List;

public interface GetAuthorListUseCase extends UseCase {
    Observable<List<Author>> getAuthorList(int pageId, String clientId);
}
