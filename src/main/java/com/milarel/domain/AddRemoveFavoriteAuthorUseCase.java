/*
 * Declares one call that takes an author and client id and emits Booleans.
 */
package com.milarel.domain;

import com.milarel.model.entity.Author;

import io.reactivex.Observable;

public interface AddRemoveFavoriteAuthorUseCase {

    Observable<Boolean> addRemoveAuthor(Author author, String clientId);

}
