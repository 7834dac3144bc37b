/*
 * Turns the view's three request streams into one stream of view states and hands each state to
 * the view's render method. Each request goes through the shared SearchUseCaseController on the io
 * scheduler and becomes a loading change followed by a result, empty or error change. The merged
 * changes move to the main thread and are folded by viewStateReducer into the previous state,
 * starting from a first-page-loading state. Only states that differ by equals are rendered.
 */
package com.milarel.article.search;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.SearchUseCaseController;
import com.milarel.model.entity.Article;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ArticleSearchPresenter extends MviBasePresenter<ArticleSearchView, ArticleSearchViewState> {
    /**
     * Created in bindIntents and shared by all three request streams.
     */
    SearchUseCaseController searchUseCaseController;

    String clientId;

    public ArticleSearchPresenter(String clientId) {
        this.clientId = clientId;
    }

    @Override
    protected void bindIntents() {
        // Must be set before the streams below are subscribed, since each request lambda reads
        // this field when a request comes.
        searchUseCaseController = new SearchUseCaseController();
        // flatMap keeps every request running, so overlapping first-page loads all deliver their
        // results as they finish. Each request emits FirstPageLoading first, then EmptyData for a
        // zero-size result or FirstPageLoaded otherwise. onErrorReturn turns a failure into
        // FirstPageError, so a failed request ends only its inner stream and the intent stays
        // open.
        Observable<ArticleSearchPartialStateChanges> loadFirstPageIntent = intent(articleSearchView ->
                articleSearchView
                        .loadFirstPageIntent()).flatMap(request -> searchUseCaseController.getSearchResult(request)
                .map(results ->
                        results.size() == 0 ? new ArticleSearchPartialStateChanges.EmptyData() :
                                new ArticleSearchPartialStateChanges.FirstPageLoaded(results)
                )
                .startWith(new ArticleSearchPartialStateChanges.FirstPageLoading())
                .onErrorReturn(ArticleSearchPartialStateChanges.FirstPageError::new)
                .subscribeOn(Schedulers.io()));

        // A search produces the same first-page changes as the initial load, so its results
        // replace the current list. switchMap drops a search still running when a newer one
        // comes, so an older answer never replaces a newer one.
        Observable<ArticleSearchPartialStateChanges> searchIntent = intent(articleSearchView ->
                articleSearchView
                        .searchIntent()).switchMap(request -> searchUseCaseController.getSearchResult(request)
                .map(results ->
                        results.size() == 0 ? new ArticleSearchPartialStateChanges.EmptyData() :
                                new ArticleSearchPartialStateChanges.FirstPageLoaded(results)
                )
                .startWith(new ArticleSearchPartialStateChanges.FirstPageLoading())
                .onErrorReturn(ArticleSearchPartialStateChanges.FirstPageError::new)
                .subscribeOn(Schedulers.io()));

        // An empty next page appends nothing, so the articles already shown stay as they are.
        Observable<ArticleSearchPartialStateChanges> nextPageIntent = intent(articleSearchView ->
                articleSearchView
                        .loadNextPageIntent()).flatMap(request -> searchUseCaseController.getSearchResult(request)
                .<ArticleSearchPartialStateChanges>map(ArticleSearchPartialStateChanges.NextPageLoaded::new)
                .startWith(new ArticleSearchPartialStateChanges.NextPageLoading())
                .onErrorReturn(ArticleSearchPartialStateChanges.NexPageError::new)
                .subscribeOn(Schedulers.io()));

        // observeOn comes before scan, so the reducer and render both run on the main thread while
        // requests run on io.
        Observable<ArticleSearchPartialStateChanges> allIntentsObservable = Observable.merge(loadFirstPageIntent, searchIntent, nextPageIntent).observeOn(AndroidSchedulers.mainThread());

        // scan emits this seed before any change arrives, so the first render shows the first page
        // loading.
        ArticleSearchViewState initialViewState = new ArticleSearchViewState.Builder()
                .firstPageLoading(true)
                .build();

        // Each change is reduced against the last state. distinctUntilChanged compares with
        // ArticleSearchViewState.equals, which looks at the loading flags, error classes and
        // article lists, so a state equal on those is not rendered again.
        Observable<ArticleSearchViewState> stateObservable = allIntentsObservable.scan(initialViewState,
                this::viewStateReducer).distinctUntilChanged();

        subscribeViewState(stateObservable, (view, viewState) -> view.render(viewState));
    }

    /**
     * Builds each new state from a copy of previousState made through builder(), changing only the
     * fields a change concerns so that everything else carries over. For example, a
     * NextPageLoading after a loaded first page keeps its articles and sets only the next-page
     * fields.
     */
    final ArticleSearchViewState viewStateReducer(ArticleSearchViewState previousState,
                                                  ArticleSearchPartialStateChanges changes) {
        ArticleSearchViewState currentViewState;

        // The current articles stay in place while a new first page loads, and any previous
        // first-page error is cleared.
        if (changes instanceof ArticleSearchPartialStateChanges.FirstPageLoading) {
            currentViewState = previousState.builder()
                    .firstPageLoading(true)
                    .firstPageError(null)
                    .build();
        } else if (changes instanceof ArticleSearchPartialStateChanges.FirstPageError) {
            // The held articles are not touched, so a failed search leaves the earlier list in the
            // state alongside the error.
            currentViewState = previousState.builder()
                    .firstPageLoading(false)
                    .isFirstPageDataLoaded(false)
                    .firstPageError(((ArticleSearchPartialStateChanges.FirstPageError) changes).getError())
                    .build();

        } else if (changes instanceof ArticleSearchPartialStateChanges.FirstPageLoaded) {
            // The loaded list replaces whatever was held, unlike NextPageLoaded, which appends.
            currentViewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .isEmptyData(false)
                    .isFirstPageDataLoaded(true)
                    .data(((ArticleSearchPartialStateChanges.FirstPageLoaded) changes).getData())
                    .build();

        } else if (changes instanceof ArticleSearchPartialStateChanges.NextPageLoading) {
            currentViewState = previousState.builder()
                    .nextPageLoading(true)
                    .nextPageError(null)
                    .build();

        } else if (changes instanceof ArticleSearchPartialStateChanges.NexPageError) {
            currentViewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(((ArticleSearchPartialStateChanges.NexPageError) changes).getError())
                    .build();

        } else if (changes instanceof ArticleSearchPartialStateChanges.NextPageLoaded) {
            // For example, 20 shown and 10 loaded gives a new list with room for 30, old articles
            // first. A new list is built, so the previous state's list is left unchanged. With no
            // articles held, the new page alone becomes the list.
            List<Article> previousPosts = previousState.getArticleFeed() != null ? previousState.getArticleFeed() : new ArrayList<>();
            int previousNumberOfPosts = previousPosts.size();
            int loadedNumberOfPosts = ((ArticleSearchPartialStateChanges.NextPageLoaded) changes).getData().size();
            int numberOfTotalPosts = previousNumberOfPosts + loadedNumberOfPosts;

            List<Article> posts = new ArrayList<>(numberOfTotalPosts);
            posts.addAll(previousPosts);
            posts.addAll(((ArticleSearchPartialStateChanges.NextPageLoaded) changes).getData());

            currentViewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .isNextPageDataLoaded(true)
                    .isEmptyData(false)
                    .data(posts)
                    .build();
        } else if (changes instanceof ArticleSearchPartialStateChanges.EmptyData) {
            // Drops the list to null and clears every loading and error value of both pages;
            // isFirstPageDataLoaded and isNextPageDataLoaded keep their previous values.
            currentViewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .data(null)
                    .isEmptyData(true)
                    .build();
        } else {
            // A new change type needs its own branch above; otherwise this throws inside scan and
            // the state stream ends with an error.
            throw new IllegalStateException("Don't know how to reduce the partial state "
                    + changes);
        }

        return currentViewState;
    }
}
