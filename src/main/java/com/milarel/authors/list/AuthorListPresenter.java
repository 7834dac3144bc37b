/*
 * Turns the author list screen's user intents into a stream of immutable view states.
 * Load-first-page and load-next-page intents each call the author-list use case on an io thread,
 * emit a loading change first, and map the result or failure to a partial change. The merged
 * changes move to the main thread, are folded by viewStateReducer starting from a
 * first-page-loading state, and are rendered by the view. Favorite toggles run on a separate
 * subscription that feeds no state and is disposed in unbindIntents.
 */
package com.milarel.authors.list;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.AddRemoveFavoriteAuthorUseCaseController;
import com.milarel.domain.GetAuthorListUseCaseController;
import com.milarel.model.entity.Author;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthorListPresenter extends MviBasePresenter<AuthorListView, AuthorListViewState> {

    /**
     * Kept so unbindIntents can dispose the favorite-toggle subscription, which runs outside the
     * view-state stream.
     */
    private Disposable addRemoveFavoriteAuthorDisposable;
    /**
     * Passed to every use-case call, both page loads and favorite toggles.
     */
    String clientId ;
    AddRemoveFavoriteAuthorUseCaseController addRemoveFavoriteAuthorUseCaseController;

    public AuthorListPresenter(String clientId) {
        this.clientId =  clientId;
    }

    GetAuthorListUseCaseController getAuthorListUseCaseController;

    @Override
    protected void bindIntents() {

        // Both controllers are created before any intent is subscribed, so the flatMap lambdas
        // below find them set when the view first emits.
        getAuthorListUseCaseController = new GetAuthorListUseCaseController();
        addRemoveFavoriteAuthorUseCaseController = new AddRemoveFavoriteAuthorUseCaseController();
        // flatMap starts a toggle for each author the view emits and lets several run at once;
        // their results are ignored and only the Disposable is kept.
        addRemoveFavoriteAuthorDisposable =  intent(AuthorListView::addRemoveAuthorIntent)
                .flatMap(author ->
                        addRemoveFavoriteAuthorUseCaseController.addRemoveAuthor(author, clientId))
                .subscribe();

        // Each emission restarts loading from page 1, whatever its Boolean value. startWith makes
        // FirstPageLoading the first change, and onErrorReturn turns a failed call into a
        // FirstPageError item so the outer intent stream keeps running.
        Observable<AuthorListPartialStateChanges> loadFirstPageIntent = intent(AuthorListView::loadFirstPageIntent)
                .flatMap(aBoolean ->

                            getAuthorListUseCaseController.getAuthorList(1,clientId)
                            .map(
                                responseItems -> {
                                    // A page of 0 items becomes EmptyData; any other size, say 20,
                                    // becomes FirstPageLoaded carrying that list.
                                    if (responseItems.size() == 0)
                                        return new AuthorListPartialStateChanges.EmptyData();
                                    else
                                        return new AuthorListPartialStateChanges.FirstPageLoaded(responseItems);
                                }
                            )
                            .startWith(new AuthorListPartialStateChanges.FirstPageLoading())
                            .onErrorReturn(AuthorListPartialStateChanges.FirstPageError::new)
                            .subscribeOn(Schedulers.io())
                );

        // The view supplies the page number. Because flatMap lets overlapping page requests run
        // together, their changes are merged in the order they arrive.
        Observable<AuthorListPartialStateChanges> nextPageIntent = intent(AuthorListView::loadNextPageIntent)
                .flatMap(page ->

                            getAuthorListUseCaseController.getAuthorList(page, clientId)
                            // An empty next page appends nothing, so the list shown stays as it
                            // is.
                            .<AuthorListPartialStateChanges>map(AuthorListPartialStateChanges.NextPageLoaded::new)
                            .startWith(new AuthorListPartialStateChanges.NextPageLoading())
                            .onErrorReturn(AuthorListPartialStateChanges.NexPageLoadingError::new)
                            .subscribeOn(Schedulers.io())

                );

        // observeOn moves every partial change from the io threads to the Android main thread, so
        // reduction and rendering both happen there.
        Observable<AuthorListPartialStateChanges> allIntentsObservable =
                Observable.merge(
                        loadFirstPageIntent, nextPageIntent
                )
                        .observeOn(AndroidSchedulers.mainThread());

        // scan emits this state before any change arrives, so the view's first render shows the
        // first-page loading state.
        AuthorListViewState initialState = new AuthorListViewState.Builder()
                .firstPageLoading(true)
                .build();

        Observable<AuthorListViewState> statesObservable =
                allIntentsObservable
                        .scan(initialState,
                                (previousState, partialChanges) -> {
                                    // Each change is applied to the last state emitted, so any
                                    // field that a branch does not set carries over unchanged.
                                    return viewStateReducer(previousState, partialChanges);
                                })
                        .distinctUntilChanged();

        // Each reduced state is handed to AuthorListView.render.
        subscribeViewState(statesObservable, AuthorListView::render);
    }

    /**
     * Builds the next state from the previous one through its builder, so each branch only sets
     * the fields its change concerns. A change type with no branch throws IllegalStateException.
     */
    final AuthorListViewState viewStateReducer(
              AuthorListViewState previousState, AuthorListPartialStateChanges partialChanges) {
        AuthorListViewState changedState;

        // FirstPageError clears isDataLoaded but keeps the previous list. EmptyData drops the list
        // and every loading and error flag, but leaves isDataLoaded as it was.
        if (partialChanges instanceof AuthorListPartialStateChanges.FirstPageLoading) {
            // Start loading first page
            changedState = previousState.builder()
                    .firstPageLoading(true)
                    .firstPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.FirstPageError) {
            // First page load error
            changedState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(((AuthorListPartialStateChanges.FirstPageError) partialChanges).getError())
                    .isDataLoaded(false)
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.FirstPageLoaded) {
            // First page loaded successfully
            changedState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .isEmptyData(false)
                    .isDataLoaded(true)
                    .data(((AuthorListPartialStateChanges.FirstPageLoaded) partialChanges).getData())
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.NextPageLoading) {
            // Start loading the next page
            changedState = previousState.builder()
                    .nextPageLoading(true)
                    .nextPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.NexPageLoadingError) {
            // Loading of next page failed
            changedState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(((AuthorListPartialStateChanges.NexPageLoadingError) partialChanges).getError())
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.NextPageLoaded) {
            // Next page loaded successfully
            List<Author> data = new ArrayList<Author>(
                    previousState.getAuthorList().size()
                            + ((AuthorListPartialStateChanges.NextPageLoaded) partialChanges).getData().size()
            );
            // Old items go first, then the new page. For example, 10 shown plus 5 loaded gives a
            // 15-item list, with its capacity sized to that total up front.
            data.addAll(previousState.getAuthorList());
            data.addAll(((AuthorListPartialStateChanges.NextPageLoaded) partialChanges).getData());

            // A fresh list is passed here, so the previous state's list object is left unchanged.
            changedState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .isDataLoaded(true)
                    .isEmptyData(false)
                    .data(data)
                    .build();
        } else if (partialChanges instanceof AuthorListPartialStateChanges.EmptyData) {
            // A page came back without any items
            changedState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .data(null)
                    .isEmptyData(true)
                    .build();
        }
        else {
            throw new IllegalStateException("Don't know how to reduce the partial state "
                    + partialChanges);
        }

        return changedState;
    }

    @Override
    protected void unbindIntents() {
        // Only the favorite subscription is held by this class; the state stream was handed to
        // subscribeViewState.
        addRemoveFavoriteAuthorDisposable.dispose();
    }
}
