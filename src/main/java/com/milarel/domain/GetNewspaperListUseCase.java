/*
 * Declares two ways to get newspapers: as a plain list, or as screen view states.
 */
package com.milarel.domain;

import com.milarel.model.entity.Newspaper;
import com.milarel.newspaper.list.NewspaperListViewState;

import io.reactivex.Observable;

import java.util.List;

public interface GetNewspaperListUseCase extends UseCase {

    Observable<List<Newspaper>> getNewspapers();
    Observable<NewspaperListViewState> getNewspaperList();
}
