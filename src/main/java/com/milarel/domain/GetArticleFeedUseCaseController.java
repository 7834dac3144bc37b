/*
 * Fetches a page of the article feed over the article REST service and turns the JSON "articles"
 * array into Article objects. Each article gets its Author, and each author gets its Newspaper.
 * The request is subscribed on a new thread, while the parsing map runs after observeOn and so on
 * the Android main thread. No loading or error states are added here. A network or parsing failure
 * reaches the subscriber as onError, which the caller must handle.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.rest.ArticleRestService;
import com.milarel.model.rest.RestApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetArticleFeedUseCaseController implements GetArticleFeedUseCase {

    public GetArticleFeedUseCaseController() {
    }

    @Override
    public Observable<List<Article>> getArticleFeed(ArticleRequest articleRequest) {
        return RestApiManager.createRetrofitService(ArticleRestService.class)
                .getArticleFeed(articleRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(responseBody -> {
                    List<Article> listArticle = new ArrayList<>();
                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // getJSONArray throws if "articles" is absent or not an array. An empty array
                    // gives an empty list.
                    JSONArray jsonArticleArray = jsonObject.getJSONArray("articles");
                    // Every field is read with a throwing getter, so one malformed entry fails the
                    // whole page rather than being skipped. getJSONObject(i) is looked up again
                    // for each field.
                    for (int i = 0; i < jsonArticleArray.length(); i++) {
                        Article article = new Article();
                        // article_id is read from each entry here, while the detail parse takes
                        // the id from its argument.
                        article.setArticleId(jsonArticleArray.getJSONObject(i).getInt("article_id"));
                        article.setArticleTitle(jsonArticleArray.getJSONObject(i).getString("title"));
                        article.setArticleAbstract(jsonArticleArray.getJSONObject(i).getString("abstract"));
                        article.setArticleDate(jsonArticleArray.getJSONObject(i).getString("article_date"));
                        article.setArticleDateUnformatted(jsonArticleArray.getJSONObject(i).getString("article_date_unformatted"));
                        article.setReadCount(jsonArticleArray.getJSONObject(i).getString("read_count"));
                        Author author = new Author();
                        author.setAuthorId(jsonArticleArray
                                .getJSONObject(i).getInt("author_id"));
                        author.setAuthorName(jsonArticleArray
                                .getJSONObject(i).getString("author_name"));
                        author.setAuthorEmail(jsonArticleArray
                                .getJSONObject(i).getString("author_email"));
                        author.setAuthorImg(jsonArticleArray
                                .getJSONObject(i).getString("author_image"));
                        author.setFavoriteCount(jsonArticleArray
                                .getJSONObject(i).getInt("favorites"));
                        // The feed reads is_favorite into the author. This is the flag the
                        // add/remove favorite call flips, and the detail parse never sets it.
                        author.setFavorite(jsonArticleArray.getJSONObject(i).getBoolean("is_favorite"));

                        Newspaper newspaper = new Newspaper();
                        newspaper.setNewspaperId(jsonArticleArray
                                .getJSONObject(i).getInt("newspaper_id"));
                        newspaper.setNewspaperImg(jsonArticleArray
                                .getJSONObject(i).getString("newspaper_image"));
                        newspaper.setNewspaperName(jsonArticleArray
                                .getJSONObject(i).getString("newspaper"));
                        // The newspaper is attached only to the author. The article's own
                        // newspaper is not set here, unlike in the detail parse.
                        author.setAuthorNewspaper(newspaper);

                        article.setArticleAuthor(author);
                        listArticle.add(article);
                    }

                    // The list keeps the server's order, one Article per array entry.
                    return listArticle;
                });
    }
}
