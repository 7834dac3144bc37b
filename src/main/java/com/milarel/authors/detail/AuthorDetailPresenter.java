/*
 * Drives the author detail screen as one stream of states: each request from the view's two
 * intents goes to the use-case controller on the io scheduler, and the results become partial
 * state changes. Both streams are merged, moved to the main thread, folded by viewStateReducer
 * into AuthorDetailViewState values starting from a first-page-loading state, and passed to the
 * view's render. Each new state is built from a copy of the previous one, so fields a change does
 * not touch carry over.
 */
package com.milarel.authors.detail;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.GetAuthorArticlesUseCaseController;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.request.AuthorArticlesRequest;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AuthorDetailPresenter extends MviBasePresenter<AuthorDetailView, AuthorDetailViewState> {

    GetAuthorArticlesUseCaseController getAuthorArticlesUseCaseController;

    @Override protected void bindIntents() {
        // A new controller is created each time bindIntents runs, and both intent pipelines below
        // share this one instance.
        getAuthorArticlesUseCaseController = new GetAuthorArticlesUseCaseController();
        // flatMap starts a fetch for every request without cancelling earlier ones, so the
        // responses of overlapping requests can arrive in any order.
        Observable<AuthorArticlePartialStateChanges> loadFirstPageIntent = intent(view -> view.loadFirstPageIntent())
                .flatMap(request -> {
                    // Each fetch first emits FirstPageLoading, then the loaded or empty result. An
                    // error becomes FirstPageError, so the inner stream completes normally and the
                    // error does not end the outer intent stream.
                    return getAuthorArticlesUseCaseController.getAuthorArticles(request)
                            .map(author -> {
                                // A null author turns into EmptyData instead of a loaded page.
                                if (author==null) return new AuthorArticlePartialStateChanges.EmptyData();
                                return new AuthorArticlePartialStateChanges.FirstPageLoaded(author);
                            })
                            .startWith(new AuthorArticlePartialStateChanges.FirstPageLoading())
                            .onErrorReturn(throwable -> new AuthorArticlePartialStateChanges.FirstPageError(throwable))
                            .subscribeOn(Schedulers.io());

                } );

        Observable<AuthorArticlePartialStateChanges> nextPageIntent = intent(view -> view.loadNextPageIntent())
                .flatMap(request -> {
                    // This is the same pipeline as the first page, but it emits the next-page
                    // changes, so the reducer appends articles instead of replacing them.
                    return getAuthorArticlesUseCaseController.getAuthorArticles(request)
                            .map(author -> {
                                if (author==null) return new AuthorArticlePartialStateChanges.EmptyData();
                                return new AuthorArticlePartialStateChanges.NextPageLoaded(author);
                            })
                            .startWith(new AuthorArticlePartialStateChanges.NextPageLoading())
                            .onErrorReturn(throwable -> new AuthorArticlePartialStateChanges.NexPageError(throwable))
                            .subscribeOn(Schedulers.io());

                } );


        // The fetches run on io threads, and observeOn moves every partial change to the main
        // thread, so the reducer and render run there.
        Observable<AuthorArticlePartialStateChanges> allIntentsObservable = Observable.merge(loadFirstPageIntent, nextPageIntent)
                .observeOn(AndroidSchedulers.mainThread());

        // Only firstPageLoading is set here, and every other field keeps the Builder's default of
        // false or null.
        AuthorDetailViewState initialState = new AuthorDetailViewState.Builder()
                .firstPageLoading(true)
                .build();

        // scan emits initialState first and then passes each partial change, together with the
        // latest state, to the reducer. For example, FirstPageLoading followed by FirstPageLoaded
        // yields three states in all.
        Observable<AuthorDetailViewState> stateObservable = allIntentsObservable
                .scan(initialState, (previousState, partialChanges) -> viewStateReducer(previousState, partialChanges))
                .distinctUntilChanged();

        subscribeViewState(stateObservable, AuthorDetailView::render);

    }

    /**
     * Builds the new state from a copy of previousState and overrides only the fields the partial
     * change concerns.
     */
    final AuthorDetailViewState viewStateReducer(AuthorDetailViewState previousState,
                                                                        AuthorArticlePartialStateChanges partialChanges) {
        AuthorDetailViewState viewState;
        if (partialChanges instanceof AuthorArticlePartialStateChanges.FirstPageLoading) {
            // Starting a first-page load clears any earlier first-page error.
            viewState = previousState.builder()
                    .firstPageLoading(true)
                    .firstPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.FirstPageError) {
            // The error keeps any author already held but marks the first-page data as not loaded.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(((AuthorArticlePartialStateChanges.FirstPageError) partialChanges).getError())
                    .isFirstPageDataLoaded(false)
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.FirstPageLoaded) {
            // A first page replaces the held author outright and clears the empty flag set by an
            // earlier EmptyData.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .isEmptyData(false)
                    .isFirstPageDataLoaded(true)
                    .data(((AuthorArticlePartialStateChanges.FirstPageLoaded) partialChanges).getData())
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.NextPageLoading) {
            viewState = previousState.builder()
                    .nextPageLoading(true)
                    .nextPageError(null)
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.NexPageError) {
            viewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(((AuthorArticlePartialStateChanges.NexPageError) partialChanges).getError())
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.NextPageLoaded) {
            // appends the new page's articles to the current author
            Author author = previousState.getAuthor();
            if (author == null) {
                // No author is held yet (before the first page, or after EmptyData), so the page's
                // author alone is shown.
                author = ((AuthorArticlePartialStateChanges.NextPageLoaded) partialChanges).getData();
            } else {
                // Existing articles come first, e.g. 20 loaded + 10 new gives a capacity of 30, in
                // that order.
                List<Article> authorArticleList = new ArrayList<>(previousState.getAuthor().getArticles().size()+((AuthorArticlePartialStateChanges.NextPageLoaded) partialChanges).getData().getArticles().size());
                authorArticleList.addAll(previousState.getAuthor().getArticles());
                authorArticleList.addAll(((AuthorArticlePartialStateChanges.NextPageLoaded) partialChanges).getData().getArticles());
                // setArticles changes the Author instance that the previous state also references,
                // and that same instance goes into the new state.
                author.setArticles(authorArticleList);
            }
            viewState = previousState.builder()
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .isNextPageDataLoaded(true)
                    .isEmptyData(false)
                    .data(author)
                    .build();
        } else if (partialChanges instanceof AuthorArticlePartialStateChanges.EmptyData) {
            // An empty result ends both kinds of loading, clears both errors and drops the author,
            // while the two data-loaded flags keep their previous values.
            viewState = previousState.builder()
                    .firstPageLoading(false)
                    .firstPageError(null)
                    .nextPageLoading(false)
                    .nextPageError(null)
                    .data(null)
                    .isEmptyData(true)
                    .build();
        } else {
            // Any new partial change type needs a branch here, or this exception inside scan ends
            // the state stream with an error.
            throw new IllegalStateException("Don't know how to reduce the partial state " + partialChanges);
        }
        return viewState;
    }
}
