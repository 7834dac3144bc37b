/*
 * Turns the view's three request streams into one stream of view states. Each request runs a
 * search on the io scheduler and is mapped to partial-state events, starting with a loading event.
 * The merged events are moved to the main thread and folded by viewStateReducer, starting from a
 * first-page-loading state. Each result is rendered on the view. The reducer builds every new
 * state from the previous one, so fields an event does not touch keep their values.
 */
package com.milarel.authors.search;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.SearchUseCaseController;
import com.milarel.model.entity.Author;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthorSearchPresenter extends MviBasePresenter<AuthorSearchView, AuthorSearchViewState> {

    SearchUseCaseController searchUseCaseController;
    String clientId;

    public AuthorSearchPresenter(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected void bindIntents() {

        // Created here, which Mosby runs on the first view attach, so the field is null until
        // then.
        searchUseCaseController = new SearchUseCaseController();

        // flatMap lets overlapping first-page requests all run, with their events interleaved in
        // arrival order. onErrorReturn sits after map and startWith, so a failure becomes
        // FirstPageError and ends only that inner stream, not the intent stream.
        Observable<AuthorSearchPartialStateChanges> loadFirstPageIntent =
                intent(view -> view.loadFirstPageIntent()).flatMap(
                        request -> searchUseCaseController.getAuthorSearchResult(request)
                                .map(responseItems -> {
                                    // Example: zero authors gives EmptyData, and five authors give
                                    // FirstPageLoaded holding those five.
                                    if (responseItems.size() == 0) {
                                        return new AuthorSearchPartialStateChanges.EmptyData();
                                    }
                                    return new AuthorSearchPartialStateChanges.FirstPageLoaded(responseItems);
                                })
                                .startWith(new AuthorSearchPartialStateChanges.FirstPageLoading())
                                .onErrorReturn(AuthorSearchPartialStateChanges.FirstPageError::new)
                                .subscribeOn(Schedulers.io()));

        // Uses the same mapping as the first page, so a new search replaces the list instead of
        // appending to it. switchMap drops a search still running when a newer one comes, so an
        // older answer never replaces a newer one.
        Observable<AuthorSearchPartialStateChanges> searchIntent =
                intent(view -> view.searchIntent()).switchMap(
                        request -> searchUseCaseController.getAuthorSearchResult(request)
                                .map(responseItems -> {
                                    if (responseItems.size() == 0) {
                                        return new AuthorSearchPartialStateChanges.EmptyData();

                                    }
                                    return new AuthorSearchPartialStateChanges.FirstPageLoaded(responseItems);
                                })
                                .startWith(new AuthorSearchPartialStateChanges.FirstPageLoading())
                                .onErrorReturn(AuthorSearchPartialStateChanges.FirstPageError::new)
                                .subscribeOn(Schedulers.io()));

        // A zero-result next page appends nothing, so the authors already shown stay as they are.
        Observable<AuthorSearchPartialStateChanges> nextPageIntent =
                intent(view -> view.loadNextPageIntent()).flatMap(
                        request -> searchUseCaseController.getAuthorSearchResult(request)
                                .<AuthorSearchPartialStateChanges>map(AuthorSearchPartialStateChanges.NextPageLoaded::new)
                                .startWith(new AuthorSearchPartialStateChanges.NextPageLoading())
                                .onErrorReturn(AuthorSearchPartialStateChanges.NexPageError::new)
                                .subscribeOn(Schedulers.io()));

        // observeOn puts scan, the reducer and render on the main thread, so events are reduced
        // one at a time in arrival order.
        Observable<AuthorSearchPartialStateChanges> allIntentsObservable = Observable.merge(
                loadFirstPageIntent, searchIntent,
                nextPageIntent).observeOn(AndroidSchedulers.mainThread());

        // The first rendered state already shows first-page loading, before any request has been
        // sent.
        AuthorSearchViewState initialState = new AuthorSearchViewState.Builder().firstPageLoading(true)
                .build();
        // scan emits initialState first, then each reduced state, and each output becomes
        // previousState for the next event. distinctUntilChanged then skips a state that equals
        // the one before it.
        Observable<AuthorSearchViewState> stateObservable = allIntentsObservable.scan(initialState,
                (previousState, partialChanges) -> {
                    return viewStateReducer(previousState, partialChanges);
                })
                .distinctUntilChanged();
        // Mosby hands the latest state to the view, including when a view attaches again.
        subscribeViewState(stateObservable, (view, state) -> {
            view.render(state);
        });
    }

    /**
     * Each event class is final and distinct, so the order of the instanceof checks does not
     * change the result.
     */
    final AuthorSearchViewState viewStateReducer(AuthorSearchViewState previousState,
            AuthorSearchPartialStateChanges partialChanges) {

        AuthorSearchViewState viewState;
        if (partialChanges instanceof AuthorSearchPartialStateChanges.FirstPageLoading) {
            // The old list stays in the state while a new first page loads, and only the error is
            // cleared.
            viewState = previousState.builder()
                    .firstPageLoading(true)
                    .firstPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.FirstPageError) {
            // Keeps whatever authors were held and records the error for the view to show.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(((AuthorSearchPartialStateChanges.FirstPageError) partialChanges).getError())
                    .isFirstPageDataLoaded(false)
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.FirstPageLoaded) {
            // Replaces the list with the new page and clears the empty flag left by an earlier
            // EmptyData.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .isEmptyData(false)
                    .isFirstPageDataLoaded(true)
                    .data(((AuthorSearchPartialStateChanges.FirstPageLoaded) partialChanges).getData())
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.NextPageLoading) {
            // Touches only the next-page fields, so the first-page flags and the list stay as they
            // were.
            viewState = previousState.builder()
                    .nextPageLoading(true)
                    .nextPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.NexPageError) {
            // The list already shown is kept, so a failed page only adds an error next to it.
            viewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(((AuthorSearchPartialStateChanges.NexPageError) partialChanges).getError())
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.NextPageLoaded) {
            // Builds a new list instead of mutating the old one, so the previous state stays
            // intact. Example: 20 shown plus 10 loaded gives a list of 30. With no authors held,
            // the new page alone becomes the list.
            List<Author> currentList = previousState.getAuthors() != null ? previousState.getAuthors() : new ArrayList<>();
            int currentSize = currentList.size();
            int newSize = currentSize + ((AuthorSearchPartialStateChanges.NextPageLoaded) partialChanges).getData().size();
            // Sized to the final count up front, so the two addAll calls never need to grow the
            // list.
            List<Author> appenedList = new ArrayList<>(newSize);
            appenedList.addAll(currentList);
            appenedList.addAll(((AuthorSearchPartialStateChanges.NextPageLoaded) partialChanges).getData());
            viewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .isNextPageDataLoaded(true)
                    .isEmptyData(false)
                    .data(appenedList)
                    .build();
        } else if (partialChanges instanceof AuthorSearchPartialStateChanges.EmptyData) {
            // Clears every loading flag and error and drops the list, because no results also ends
            // any next-page load in progress.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .data(null)
                    .isEmptyData(true)
                    .build();
        } else {
            // Thrown inside the scan accumulator, so the state stream ends with an error and stops
            // rendering.
            throw new IllegalStateException(
                    "Don't know how to reduce the partial state " + partialChanges);
        }
        return viewState;
    }
}
