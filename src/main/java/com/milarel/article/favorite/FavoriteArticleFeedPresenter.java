/*
 * Drives the favorite article feed screen in Mosby's MVI style. First-page and next-page intents
 * from the view become streams of partial state changes, which are merged, folded by
 * viewStateReducer into a FavoriteArticleFeedViewState and passed to render. Loads run on the io
 * scheduler, and results move to the main thread before they are reduced. Add/remove-author clicks
 * go to a separate use case whose results are not rendered. bindIntents creates the use case
 * controllers each time it runs, and unbindIntents disposes only the author subscription, leaving
 * the view state subscription to MviBasePresenter.
 */
package com.milarel.article.favorite;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.EmptyData;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.FirstPageError;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.FirstPageLoaded;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.FirstPageLoading;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.NexPageError;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.NextPageLoaded;
import com.milarel.article.favorite.FavoriteArticleFeedPartialStateChanges.NextPageLoading;
import com.milarel.domain.AddRemoveFavoriteAuthorUseCaseController;
import com.milarel.domain.GetFavoriteArticleFeedUseCaseController;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FavoriteArticleFeedPresenter
        extends MviBasePresenter<FavoriteArticleFeedView, FavoriteArticleFeedViewState> {

    GetFavoriteArticleFeedUseCaseController getFavoriteArticleFeedUseCaseController;
    String clientId;

    private Disposable addRemoveFavoriteAuthorDisposable;

    public FavoriteArticleFeedPresenter(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected void bindIntents() {
        getFavoriteArticleFeedUseCaseController = new GetFavoriteArticleFeedUseCaseController();
        AddRemoveFavoriteAuthorUseCaseController addRemoveFavoriteAuthorUseCaseController =
                new AddRemoveFavoriteAuthorUseCaseController();

        // A side effect only, as in ArticleFeedPresenter: its results are not rendered, and
        // unbindIntents disposes it.
        addRemoveFavoriteAuthorDisposable = intent(FavoriteArticleFeedView::addRemoveAuthorIntent)
                .flatMap(author -> addRemoveFavoriteAuthorUseCaseController.addRemoveAuthor(author, clientId))
                .subscribe();

        // Each first-page request first emits FirstPageLoading, then EmptyData for a zero-size
        // result or FirstPageLoaded otherwise. A failure becomes FirstPageError instead of ending
        // the stream, so later requests still run. Because flatMap is used, overlapping requests
        // run together and their results can interleave.
        Observable<FavoriteArticleFeedPartialStateChanges> loadFirstPageIntent = intent(FavoriteArticleFeedView::loadFirstPageIntent)
                .flatMap(request -> getFavoriteArticleFeedUseCaseController.getFavoriteArticleFeed(request)
                        .map(responseItems -> responseItems.size() == 0 ?
                                new EmptyData() : new FirstPageLoaded(responseItems))
                        .startWith(new FirstPageLoading())
                        .onErrorReturn(FirstPageError::new)
                        .subscribeOn(Schedulers.io()));

        // Same shape as the first page, but emits NextPageLoading, NextPageLoaded and
        // NexPageError. An empty next page appends nothing, so the list shown stays as it is.
        Observable<FavoriteArticleFeedPartialStateChanges> nextPageIntent = intent(FavoriteArticleFeedView::loadNextPageIntent)
                .flatMap(request -> getFavoriteArticleFeedUseCaseController.getFavoriteArticleFeed(request)
                        .<FavoriteArticleFeedPartialStateChanges>map(NextPageLoaded::new)
                        .startWith(new NextPageLoading())
                        .onErrorReturn(NexPageError::new)
                        .subscribeOn(Schedulers.io()));

        // observeOn is placed after the merge so that the reducer and render both run on the
        // Android main thread.
        Observable<FavoriteArticleFeedPartialStateChanges> allIntentsObservable = Observable.merge(loadFirstPageIntent, nextPageIntent)
                .observeOn(AndroidSchedulers.mainThread());

        // Starts in first-page loading, so the first render shows loading before any intent has
        // produced a result.
        FavoriteArticleFeedViewState initialState = new FavoriteArticleFeedViewState.Builder().firstPageLoading(true).build();

        // scan passes each partial change and the previous state to the reducer.
        // distinctUntilChanged uses FavoriteArticleFeedViewState.equals, so a state that equals
        // counts as the same as the last one is not rendered again.
        subscribeViewState(allIntentsObservable.scan(initialState,
                (previousState, partialChanges) -> viewStateReducer(previousState, partialChanges))
                        .distinctUntilChanged(),
                FavoriteArticleFeedView::render);
    }

    /**
     * This method decides how the viewState needs to be updated (reduced), depending on the partialChanges
     * that has been received
     *
     * @param previousState   The previous view state, either the initial one or one produced by this method
     * @param partialChanges The object that tells what can be changed in the viewState
     * @return the new view state
     */
    final FavoriteArticleFeedViewState viewStateReducer(FavoriteArticleFeedViewState previousState,
                                                   FavoriteArticleFeedPartialStateChanges partialChanges) {
        FavoriteArticleFeedViewState state;
        // Every branch copies the previous state through builder() and changes only the fields it
        // names; all other fields keep their old values.
        if (partialChanges instanceof FirstPageLoading) {

            state = previousState.builder().firstPageLoading(true).firstPageError(null).build();

        } else if (partialChanges instanceof FirstPageError) {

            // isDataLoaded becomes false, but any articles already in the state are kept.
            state = previousState.builder().firstPageLoading(false)
                    .firstPageError(((FirstPageError) partialChanges).getError())
                    .isDataLoaded(false)
                    .build();

        } else if (partialChanges instanceof FirstPageLoaded) {

            // Replaces the whole list with the first page, dropping any pages appended earlier.
            state = previousState.builder().firstPageLoading(false).firstPageError(null)
                    .isEmptyData(false).isDataLoaded(true).data(((FirstPageLoaded) partialChanges).getData()).build();

        } else if (partialChanges instanceof NextPageLoading) {

            state = previousState.builder().nextPageLoading(true).nextPageError(null).build();

        } else if (partialChanges instanceof NexPageError) {

            state = previousState.builder().nextPageLoading(false)
                    .nextPageError(((NexPageError) partialChanges).getError()).build();

        } else if (partialChanges instanceof NextPageLoaded) {

            // Example: 20 articles in the state and a 10-article page give a new list of 30, sized
            // up front, with the old articles first. A new list is built, so the previous state's
            // list is left unchanged.
            int size = previousState.getArticleFeed().size();

            List<Article> articles = new ArrayList<>(size + ((NextPageLoaded) partialChanges).getData().size());
            articles.addAll(previousState.getArticleFeed());
            articles.addAll(((NextPageLoaded) partialChanges).getData());

            state = previousState.builder().nextPageLoading(false).nextPageError(null).isDataLoaded(true)
                    .isEmptyData(false).data(articles).build();

        } else if (partialChanges instanceof EmptyData) {

            // Clears the list and every loading and error field and marks the feed empty;
            // isDataLoaded keeps its previous value.
            state = previousState.builder().
                    firstPageLoading(false)
                    .firstPageError(null).nextPageLoading(false)
                    .nextPageError(null).data(null).isEmptyData(true).build();

        }
        else {
            throw new IllegalStateException("Don't know how to reduce the partial state "
                    + partialChanges);
        }


        return  state;
    }

    @Override
    protected void unbindIntents() {
        addRemoveFavoriteAuthorDisposable.dispose();
    }
}
