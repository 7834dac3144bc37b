/*
 * Drives an article feed screen in the Mosby MVI style: view intents become partial state changes,
 * which a reducer folds into a view state that is rendered on the main thread. First-page,
 * next-page, sort and filter intents each run a use-case request on the io scheduler. Each emits a
 * loading change first, then a loaded or empty change, and turns an error into an error change.
 * The add/remove favorite author intent runs on its own and its results are ignored; its
 * subscription is kept so unbindIntents can dispose it.
 */
package com.milarel.article.feed;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.AddRemoveFavoriteAuthorUseCaseController;
import com.milarel.domain.GetArticleFeedUseCaseController;
import com.milarel.domain.SearchUseCaseController;
import com.milarel.model.entity.Article;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ArticleFeedPresenter
        extends MviBasePresenter<ArticleFeedView, ArticleFeedViewState> {

  /**
   * Client id sent with each add/remove favorite author request.
   */
  String clientId;

  GetArticleFeedUseCaseController getArticleFeedUseCaseController;
  AddRemoveFavoriteAuthorUseCaseController addRemoveFavoriteAuthorUseCaseController;
  SearchUseCaseController searchUseCaseController;

  /**
   * Kept so unbindIntents can dispose it, while the state streams are handed to subscribeViewState
   * instead.
   */
  private Disposable addRemoveFavoriteAuthorDisposable;

  public ArticleFeedPresenter(String clientId) {
    this.clientId = clientId;
  }

  @Override
  protected void bindIntents() {

    // The controllers are built here rather than in the constructor, so they are null until
    // bindIntents runs.
    addRemoveFavoriteAuthorUseCaseController = new AddRemoveFavoriteAuthorUseCaseController();
    getArticleFeedUseCaseController = new GetArticleFeedUseCaseController();
    searchUseCaseController=new SearchUseCaseController();



    // The empty subscribe drops whatever the request emits, so toggling an author never changes
    // the view state. flatMap lets several toggles be in flight at once.
    addRemoveFavoriteAuthorDisposable= intent(ArticleFeedView::addRemoveAuthorIntent)
            .flatMap(author -> addRemoveFavoriteAuthorUseCaseController.addRemoveAuthor(author,clientId))
            .subscribe();

    // startWith puts FirstPageLoading ahead of the result. onErrorReturn ends a failed request
    // with FirstPageError, so the merged stream stays alive for later intents.
    Observable<ArticleFeedPartialStateChanges> loadFirstPageIntent = intent(
            ArticleFeedView::loadFirstPageIntent)
            .flatMap(request -> getArticleFeedUseCaseController.getArticleFeed(request)
                    .map(responseItems -> {
                      // An empty list becomes EmptyData and any other list becomes
                      // FirstPageLoaded. For example, zero articles yield EmptyData, and three
                      // articles yield FirstPageLoaded holding those three.
                      if (responseItems.size() == 0) {
                        return new ArticleFeedPartialStateChanges.EmptyData();
                      } else {
                        return new ArticleFeedPartialStateChanges.FirstPageLoaded(responseItems);
                      }
                    })
                    .startWith(new ArticleFeedPartialStateChanges.FirstPageLoading())
                    .onErrorReturn(throwable -> new ArticleFeedPartialStateChanges.FirstPageError(throwable))
                    .subscribeOn(Schedulers.io())
            );


    // Each result becomes NextPageLoaded, which the reducer appends to the current feed instead of
    // replacing it.
    Observable<ArticleFeedPartialStateChanges> nextPageIntent = intent(
            ArticleFeedView::loadNextPageIntent)
            .flatMap(request -> getArticleFeedUseCaseController.getArticleFeed(request)
                    // An empty next page appends nothing, so the feed shown stays as it is.
                    .<ArticleFeedPartialStateChanges>map(ArticleFeedPartialStateChanges.NextPageLoaded::new)
                    .startWith(new ArticleFeedPartialStateChanges.NextPageLoading())
                    .onErrorReturn(throwable -> new ArticleFeedPartialStateChanges.NexPageError(throwable))
                    .subscribeOn(Schedulers.io())
            );

    // Sorting goes through the search use case but reuses the first-page changes, so sorted
    // results replace the shown feed.
    Observable<ArticleFeedPartialStateChanges> sortIntent = intent(ArticleFeedView::sortIntent)
            .flatMap(request -> searchUseCaseController.getSearchResult(request)
                    .map(responseItems -> {
                      if (responseItems.size() == 0) {
                        return new ArticleFeedPartialStateChanges.EmptyData();
                      } else {
                        return new ArticleFeedPartialStateChanges.FirstPageLoaded(responseItems);
                      }
                    })
                    .startWith(new ArticleFeedPartialStateChanges.FirstPageLoading())
                    .onErrorReturn(throwable -> new ArticleFeedPartialStateChanges.FirstPageError(throwable))
                    .subscribeOn(Schedulers.io())

            );

    // Filtering uses the same feed request and first-page changes as loadFirstPageIntent, so a
    // filtered result replaces the list.
    Observable<ArticleFeedPartialStateChanges> filterPageIntent = intent(
            ArticleFeedView::filterPageIntent)
            .flatMap(request -> getArticleFeedUseCaseController.getArticleFeed(request)

                    .map(responseItems -> {
                      if (responseItems.size() == 0) {
                        return new ArticleFeedPartialStateChanges.EmptyData();
                      } else {
                        return new ArticleFeedPartialStateChanges.FirstPageLoaded(responseItems);
                      }
                    })
                    .startWith(new ArticleFeedPartialStateChanges.FirstPageLoading())
                    .onErrorReturn(throwable -> new ArticleFeedPartialStateChanges.FirstPageError(throwable))
                    .subscribeOn(Schedulers.io())
            );

    // observeOn moves every merged change to the main thread before scan, so the reducer and
    // render both run there.
    Observable<ArticleFeedPartialStateChanges> allIntentsObservable = Observable.merge(loadFirstPageIntent,
            nextPageIntent,
            sortIntent,
            filterPageIntent)
            .observeOn(AndroidSchedulers.mainThread());

    // The screen starts in first-page loading, the same flag a FirstPageLoading change sets.
    ArticleFeedViewState initialState = new ArticleFeedViewState.Builder().firstPageLoading(true).build();
    // scan emits the initial state and then each reduced state. distinctUntilChanged skips a
    // render when a state equals the one before it, as judged by ArticleFeedViewState's equals.
    subscribeViewState(allIntentsObservable.scan(initialState, this::viewStateReducer).distinctUntilChanged(),
            ArticleFeedView::render);
  }

  /**
   * Each branch starts from previousState.builder(), so any field a branch doesn't set carries
   * over unchanged from the previous state.
   */
  final ArticleFeedViewState viewStateReducer(ArticleFeedViewState previousState, ArticleFeedPartialStateChanges partialChanges) {

    ArticleFeedViewState state;

    if (partialChanges instanceof ArticleFeedPartialStateChanges.FirstPageLoading) {
      // Clears the old error so a retry doesn't show loading and an error together.
      state = previousState.builder().firstPageLoading(true).firstPageError(null).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.FirstPageError) {
      state = previousState.builder().firstPageLoading(false).firstPageError(((ArticleFeedPartialStateChanges.FirstPageError) partialChanges).getError()).isFirstPageDataLoaded(false).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.FirstPageLoaded) {
      state = previousState.builder().firstPageLoading(false).firstPageError(null).isEmptyData(false).isFirstPageDataLoaded(true).data(((ArticleFeedPartialStateChanges.FirstPageLoaded) partialChanges).getData()).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.NextPageLoading) {
      // Besides starting next-page loading, this also clears the first-page loaded flag.
      state = previousState.builder().firstPageLoading(false).isFirstPageDataLoaded(false).nextPageLoading(true).nextPageError(null).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.NexPageError) {
      state = previousState.builder().nextPageLoading(false).nextPageError(((ArticleFeedPartialStateChanges.NexPageError) partialChanges).getError()).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.NextPageLoaded) {
      List<Article> articles;
      // With no feed yet, the page starts a fresh list. Otherwise the list is sized for both
      // parts: for example, 20 shown plus 10 new gives capacity 30, with the old articles first.
      if (previousState.getArticleFeed() != null) {
        articles = new ArrayList<>(previousState.getArticleFeed().size() + ((ArticleFeedPartialStateChanges.NextPageLoaded) partialChanges).getData().size());
        articles.addAll(previousState.getArticleFeed());
      } else {
        articles = new ArrayList<>();
      }
      // The new page is added to a new list, so the previous state's list is never modified.
      articles.addAll(((ArticleFeedPartialStateChanges.NextPageLoaded) partialChanges).getData());
      state = previousState.builder().firstPageError(null).isFirstPageDataLoaded(false).nextPageLoading(false).nextPageError(null).isNextPageDataLoaded(true).isEmptyData(false).data(articles).build();
    } else if (partialChanges instanceof ArticleFeedPartialStateChanges.EmptyData) {
      // data is set to null and isEmptyData to true, so an empty result removes any articles shown
      // before.
      state = previousState.builder().firstPageLoading(false).firstPageError(null).nextPageLoading(false).nextPageError(null).data(null).isEmptyData(true).build();
    }else {
      // An unknown change type fails at once, so every new ArticleFeedPartialStateChanges subclass
      // needs its own branch here.
      throw new IllegalStateException("Don't know how to reduce the partial state "
              + partialChanges);
    }
    return state;
  }

  @Override
  protected void unbindIntents() {
    // Only the favorite author subscription is disposed here, because the view state stream was
    // handed to subscribeViewState.
    addRemoveFavoriteAuthorDisposable.dispose();
  }
}
