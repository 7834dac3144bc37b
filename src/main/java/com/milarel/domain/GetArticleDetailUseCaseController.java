/*
 * Fetches one article over the article REST service and builds an Article, with its Author and
 * Newspaper, from the JSON body. The result arrives as a stream of view states. A Loading state
 * comes first, then a DataResult wrapping the article. Any failure in the request or the parsing
 * ends the stream with an ErrorState rather than an error signal.
 */
package com.milarel.domain;

import com.milarel.article.detail.ArticleDetailViewState;
import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.rest.ArticleRestService;
import com.milarel.model.rest.RestApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class GetArticleDetailUseCaseController implements GetArticleDetailUseCase {

    public GetArticleDetailUseCaseController() {
    }

    @Override
    public Observable<ArticleDetailViewState> getArticleDetail(String articleId) {
        // The request is subscribed on a new thread, but map comes after observeOn, so the JSON
        // parsing runs on the Android main thread. cast widens DataResult to the base state type
        // so that startWith and onErrorReturn can add the other subtypes.
        return RestApiManager.createRetrofitService(ArticleRestService.class)
                .getArticleDetail(articleId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> {
                    Article article = new Article();
                    // getString and getInt throw when a key is missing or has the wrong type, so
                    // one absent field makes the whole result an ErrorState.
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // The id comes from the argument, not the body. A non-numeric id such as "abc"
                    // makes Integer.valueOf throw, which also ends as an ErrorState.
                    article.setArticleId(Integer.valueOf(articleId));
                    article.setArticleTitle(jsonObject.getString("title"));
                    article.setArticleDetail(jsonObject.getString("content"));
                    article.setArticleDate(jsonObject.getString("article_date"));
                    article.setArticleBaseUrl(jsonObject.getString("base_url"));
                    article.setReadCount(jsonObject.getString("read_count"));
                    Author author = new Author();
                    author.setAuthorId(jsonObject.getInt("author_id"));
                    author.setAuthorName(jsonObject.getString("author_name"));
                    author.setAuthorEmail(jsonObject.getString("author_email"));
                    author.setAuthorImg(jsonObject.getString("author_image"));
                    author.setFavoriteCount(jsonObject.getInt("favorites"));
                    Newspaper newspaper = new Newspaper();
                    newspaper.setNewspaperId(jsonObject.getInt("newspaper_id"));
                    newspaper.setNewspaperImg(jsonObject.getString("newspaper_image"));
                    newspaper.setNewspaperName(jsonObject.getString("newspaper"));
                    // One Newspaper object is given to both the author and the article.
                    author.setAuthorNewspaper(newspaper);
                    article.setArticleNewspaper(newspaper);
                    article.setArticleAuthor(author);
                    return article;
                }).map(ArticleDetailViewState.DataResult::new)
                .cast(ArticleDetailViewState.class)
                .startWith(new ArticleDetailViewState.Loading())
                .onErrorReturn(ArticleDetailViewState.ErrorState::new);
    }
}
