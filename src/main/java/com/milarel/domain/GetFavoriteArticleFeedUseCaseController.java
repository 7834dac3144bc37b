/*
 * Loads the favorite article feed from the user service and maps each entry of the "articles"
 * array to an Article. Each Article has a nested Author and Newspaper, all read from the same flat
 * JSON entry. The network call is subscribed on a new thread, and the parsing and results arrive
 * on the Android main thread. A missing key or a value of the wrong type throws inside map and
 * reaches subscribers as onError.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.rest.RestApiManager;
import com.milarel.model.rest.UserRestService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFavoriteArticleFeedUseCaseController implements GetFavoriteArticleFeedUseCase {

    @Override
    public Observable<List<Article>> getFavoriteArticleFeed(ArticleRequest articleRequest) {

        // The whole ArticleRequest is handed to the service unchanged, and nothing is read from it
        // here.
        return RestApiManager.createRetrofitService(UserRestService.class)

                .getFavoriteArticleFeed(articleRequest)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, List<Article>>() {
                    @Override
                    public List<Article> apply(@io.reactivex.annotations.NonNull ResponseBody responseBody) throws Exception {

                        List<Article> listArticle = new ArrayList<>();
                        // The body can be read only once, and this call takes all of it as a
                        // string.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        JSONArray jsonArticleArray = jsonObject.getJSONArray("articles");

                        // The result keeps the order of the JSON array, and an empty array gives
                        // an empty list.
                        for (int i = 0; i < jsonArticleArray.length(); i++) {
                            Article article = new Article();
                            article.setArticleId(jsonArticleArray.getJSONObject(i).getInt("article_id"));
                            article.setArticleTitle(jsonArticleArray.getJSONObject(i).getString("title"));
                            article.setArticleAbstract(jsonArticleArray.getJSONObject(i).getString("abstract"));
                            article.setArticleDate(jsonArticleArray.getJSONObject(i).getString("article_date"));
                            // Both the formatted date and an unformatted form are kept, read from
                            // two separate keys.
                            article.setArticleDateUnformatted(jsonArticleArray.getJSONObject(i).getString("article_date_unformatted"));
                            article.setReadCount(jsonArticleArray.getJSONObject(i).getString("read_count"));


                            // A new Author is made for each article, so two articles by one author
                            // give two distinct Author objects with equal fields.
                            Author author = new Author();
                            author.setAuthorId(jsonArticleArray.getJSONObject(i).getInt("author_id"));
                            author.setAuthorName(jsonArticleArray.getJSONObject(i).getString("author_name"));
                            author.setAuthorEmail(jsonArticleArray.getJSONObject(i).getString("author_email"));
                            author.setAuthorImg(jsonArticleArray.getJSONObject(i).getString("author_image"));
                            // Read count and article count are not set on the author from this
                            // reply, so they keep whatever Author holds by default.
                            author.setFavoriteCount(jsonArticleArray.getJSONObject(i).getInt("favorites"));
                            author.setFavorite(jsonArticleArray.getJSONObject(i).getBoolean("is_favorite"));

                            Newspaper newspaper = new Newspaper();
                            newspaper.setNewspaperId(jsonArticleArray.getJSONObject(i).getInt("newspaper_id"));
                            newspaper.setNewspaperImg(jsonArticleArray.getJSONObject(i).getString("newspaper_image"));
                            newspaper.setNewspaperName(jsonArticleArray.getJSONObject(i).getString("newspaper"));

                            author.setAuthorNewspaper(newspaper);


                            article.setArticleAuthor(author);

                            listArticle.add(article);
                        }


                        return listArticle;
                    }
                });
    }
}
