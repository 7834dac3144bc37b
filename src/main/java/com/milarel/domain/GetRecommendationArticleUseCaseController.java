/*
 * Fetches recommended articles through the article REST service, parses the JSON body into Article
 * objects each linked to an Author and a Newspaper, and emits view states for the recommendation
 * screen. The request is subscribed on a new thread and results are delivered on the Android main
 * thread. Subscribers first see Loading and then either EmptyResult or DataResult. Any failure,
 * from the network or from parsing, becomes an ErrorState item instead of an onError signal.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.rest.ArticleRestService;
import com.milarel.model.rest.RestApiManager;
import com.milarel.recommendation.RecommendationViewState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetRecommendationArticleUseCaseController implements GetRecommendationArticleUseCase {


    public GetRecommendationArticleUseCaseController() {
    }

    /**
     * Creates the Retrofit service afresh on every call, so the controller keeps no state between
     * calls.
     */
    @Override
    public Observable<RecommendationViewState> getRecommendationArticles(ArticleRequest articleRequest) {

        return RestApiManager.createRetrofitService(ArticleRestService.class)
                .getRecommandation(articleRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseBody::string)
                .map(response -> {
                    List<Article> listArticle = new ArrayList<>();
                    // A body that is not JSON, or has no "articles" key, throws JSONException
                    // here; onErrorReturn below turns that into an ErrorState item.
                    JSONArray jsonArticleArray = new JSONObject(response).getJSONArray("articles");

                    // Every element must carry each key read below with a matching type; one bad
                    // field in one element fails the whole list, not just that article.
                    for (int i = 0; i < jsonArticleArray.length(); i++) {
                        Article article = new Article();
                        article.setArticleId(jsonArticleArray.getJSONObject(i).getInt("article_id"));
                        article.setArticleTitle(jsonArticleArray.getJSONObject(i).getString("title"));
                        article.setArticleDate(jsonArticleArray.getJSONObject(i).getString("article_date"));
                        article.setArticleDateUnformatted(jsonArticleArray.getJSONObject(i).getString("article_date_unformatted"));
                        article.setReadCount(jsonArticleArray.getJSONObject(i).getString("read_count"));

                        Author author = new Author();
                        author.setAuthorId(jsonArticleArray.getJSONObject(i).getInt("author_id"));
                        author.setAuthorName(jsonArticleArray.getJSONObject(i).getString("author_name"));
                        author.setAuthorImg(jsonArticleArray.getJSONObject(i).getString("photo"));

                        Newspaper newspaper = new Newspaper();
                        newspaper.setNewspaperId(jsonArticleArray.getJSONObject(i).getInt("newspaper_id"));
                        newspaper.setNewspaperName(jsonArticleArray.getJSONObject(i).getString("newspaper"));

                        // The same Newspaper instance is attached to both the author and the
                        // article, so a change made through one is seen through the other.
                        author.setAuthorNewspaper(newspaper);
                        article.setArticleAuthor(author);

                        article.setArticleNewspaper(newspaper);
                        listArticle.add(article);
                    }
                    // The list is wrapped in a DataResult and then checked again: {"articles":[]}
                    // yields Loading then EmptyResult, while a three-element array yields Loading
                    // then a DataResult holding three articles.
                    return listArticle;
                })
                .map(articles ->
                        new RecommendationViewState.DataResult(articles))
                .map(item -> item.getArticles().size() == 0
                        ? new RecommendationViewState.EmptyResult()
                        : new RecommendationViewState.DataResult(item.getArticles()))
                .cast(RecommendationViewState.class)
                .startWith(new RecommendationViewState.Loading())
                .onErrorReturn(throwable -> new RecommendationViewState.ErrorState(throwable));

    }
}
