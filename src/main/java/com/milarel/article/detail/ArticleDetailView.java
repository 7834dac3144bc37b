/*
 * Contract between the article detail screen and its presenter: two intent streams flow in, and
 * view states and article data flow out.
 */
package com.milarel.article.detail;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

public interface ArticleDetailView extends MvpView {
    void render(ArticleDetailViewState viewState);

    void renderArticleDetail(Article article);

    Observable<String> getArticleDetailIntent();

    Observable<ArticleRequest> updateArticleReadCount();
}
