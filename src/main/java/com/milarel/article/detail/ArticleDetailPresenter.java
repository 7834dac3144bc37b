/*
 * Wires the detail view's two intents to use-case controllers when the view is bound. The article
 * id stream is mapped to the controller's view-state stream and rendered on the main thread. The
 * read-count stream runs separately and keeps its own disposable.
 */
package com.milarel.article.detail;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.GetArticleDetailUseCaseController;
import com.milarel.domain.UpdateArticleDetailUseCaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ArticleDetailPresenter extends MviBasePresenter<ArticleDetailView, ArticleDetailViewState> {
    GetArticleDetailUseCaseController getArticleDetailUseCaseController;
    UpdateArticleDetailUseCaseController updateArticleDetailUseCaseController;
    private Disposable addReadHistoryDisposable;

    @Override
    protected void bindIntents() {
        // The controllers are created anew on each bind.
        getArticleDetailUseCaseController = new GetArticleDetailUseCaseController();
        updateArticleDetailUseCaseController = new UpdateArticleDetailUseCaseController();
        // Responses are discarded, and a failed request counts as false, so it ends neither this
        // chain nor the app. This chain does not feed the view state and is disposed in
        // unbindIntents.
        addReadHistoryDisposable = intent(view -> view.updateArticleReadCount())
                .flatMap(request -> updateArticleDetailUseCaseController.addReadHistory(request).onErrorReturnItem(false))
                .subscribe();
        // getArticleDetailIntent emits a single id, so this produces the states for one request;
        // observeOn moves them to the main thread before render touches views.
        Observable<ArticleDetailViewState> articleDetailViewStateObservable = intent(view -> view.getArticleDetailIntent())
                .flatMap(articleId -> getArticleDetailUseCaseController.getArticleDetail(articleId)).
                        observeOn(AndroidSchedulers.mainThread());
        subscribeViewState(articleDetailViewStateObservable, (view, viewState) -> view.render(viewState));
    }

    @Override
    protected void unbindIntents() {
        // Only the read-history chain is disposed here; the view-state chain goes through
        // subscribeViewState.
        addReadHistoryDisposable.dispose();
    }
}
