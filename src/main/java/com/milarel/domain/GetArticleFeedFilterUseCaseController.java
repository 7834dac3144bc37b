/*
 * Builds the filter page from two sources, newspapers then authors, filling one FilterPageModel
 * that both inner chains write to. Each time a list arrives, it is stored on the model and a
 * Loading state is emitted, followed by a DataResult wrapping that same model. Only the later
 * DataResult has the authors set.
 */
package com.milarel.domain;

import com.milarel.article.filter.ArticleFeedFilterViewState;
import com.milarel.model.entity.FilterPageModel;

import io.reactivex.Observable;

public class GetArticleFeedFilterUseCaseController implements GetArticleFeedFilterUseCase {

    public GetArticleFeedFilterUseCaseController() {
    }

    @Override
    public Observable<ArticleFeedFilterViewState> getArticleFeedFilters() {
        // The model and both controllers are created when this method is called, not on
        // subscription. Subscribing to the returned Observable again reuses the same model.
        FilterPageModel filterPageModel = new FilterPageModel();
        GetNewspaperListUseCaseController getNewspaperListUseCaseController =
                new GetNewspaperListUseCaseController();
        GetAuthorListUseCaseController getAuthorListUseCaseController =
                new GetAuthorListUseCaseController();

        return getNewspaperListUseCaseController.getNewspapers()
                .flatMap(newspapers -> {
                    // This overwrites the model's newspapers on each emission of getNewspapers.
                    filterPageModel.setNewspapers(newspapers);

                    // onErrorReturn here covers only this inner chain. A failure in getNewspapers
                    // or getAuthorList itself is turned into an ErrorState at the end.
                    return Observable.just(filterPageModel)
                            .map(ArticleFeedFilterViewState.DataResult::new)
                            .cast(ArticleFeedFilterViewState.class)
                            .startWith(new ArticleFeedFilterViewState.Loading())
                            .onErrorReturn(ArticleFeedFilterViewState.ErrorState::new);
                }).concatWith(
                    // The authors load once, after the newspaper states have been emitted.
                    getAuthorListUseCaseController.getAuthorList(100, "0")
                            .flatMap(authors -> {
                               // Authors are added to the model that already holds the newspapers,
                               // so this DataResult carries both lists.
                               filterPageModel.setAuthors(authors);
                               return Observable.just(filterPageModel)
                                       .map(ArticleFeedFilterViewState.DataResult::new)
                                       .cast(ArticleFeedFilterViewState.class)
                                       .startWith(new ArticleFeedFilterViewState.Loading())
                                       .onErrorReturn(ArticleFeedFilterViewState.ErrorState::new);
                            })
                ).onErrorReturn(ArticleFeedFilterViewState.ErrorState::new);
    }
}
