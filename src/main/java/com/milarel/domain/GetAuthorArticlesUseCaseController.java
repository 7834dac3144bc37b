/*
 * Fetches one page of an author's articles through a Retrofit service and turns the JSON reply
 * into a single Author that carries its newspaper and its article list. The request runs on a new
 * thread, and results are delivered on the Android main thread, where the map step parses the
 * body. If any JSON key is absent or has the wrong type, org.json throws, and RxJava turns that
 * into an onError on the returned Observable.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.AuthorArticlesRequest;
import com.milarel.model.rest.AuthorRestService;
import com.milarel.model.rest.RestApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAuthorArticlesUseCaseController implements GetAuthorArticlesUseCase {

    @Override
    public Observable<Author> getAuthorArticles(AuthorArticlesRequest authorArticlesRequest) {

        // The author id and page are taken out of the request and passed alongside the whole
        // request object, so the service call receives them both ways.
        return RestApiManager.createRetrofitService(AuthorRestService.class)

                .getAuthorArticles(authorArticlesRequest.getAuthorId(), authorArticlesRequest.getPage(), authorArticlesRequest)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, Author>() {
                    @Override
                    public Author apply(ResponseBody responseBody) throws Exception {

                        Author author = new Author();
                        // The body is read in full as text here, and an OkHttp body can be
                        // consumed only once.
                        JSONObject jsonObject = new JSONObject(responseBody.string());
                        JSONObject jsonAuthor = jsonObject.getJSONObject("author");

                        author.setAuthorId(jsonAuthor.getInt("author_id"));
                        author.setAuthorName(jsonAuthor.getString("author_name"));
                        author.setAuthorEmail(jsonAuthor.getString("author_email"));
                        author.setAuthorImg(jsonAuthor.getString("author_image"));
                        author.setReadCount(jsonAuthor.getInt("read_count"));
                        author.setArticleCount(jsonAuthor.getInt("articles"));
                        author.setFavoriteCount(jsonAuthor.getInt("favorites"));
                        author.setFavorite(jsonAuthor.getBoolean("is_favorite"));

                        JSONArray jsonArticleArray = jsonObject.getJSONArray("articles");

                        Newspaper newspaper = new Newspaper();
                        // Newspaper fields come from the nested author object, not from the top
                        // level of the reply.
                        newspaper.setNewspaperId(jsonAuthor.getInt("newspaper_id"));
                        newspaper.setNewspaperImg(jsonAuthor.getString("newspaper_image"));
                        newspaper.setNewspaperName(jsonAuthor.getString("newspaper"));
                        author.setAuthorNewspaper(newspaper);

                        List<Article> articleList = new ArrayList<>();

                        // An empty articles array leaves the author with an empty list rather than
                        // null.
                        for (int i = 0; i < jsonArticleArray.length(); i++) {
                            Article article = new Article();

                            article.setArticleId(jsonArticleArray.getJSONObject(i).getInt("article_id"));
                            article.setArticleTitle(jsonArticleArray.getJSONObject(i).getString("title"));
                            article.setArticleAbstract(jsonArticleArray.getJSONObject(i).getString("abstract"));
                            article.setArticleDate(jsonArticleArray.getJSONObject(i).getString("article_date"));
                            // Read count is kept as a string on Article, unlike the integer on
                            // Author.
                            article.setReadCount(jsonArticleArray.getJSONObject(i).getString("read_count"));

                            // Every article points back to the same Author instance, and that
                            // Author holds the list, so the objects refer to each other.
                            article.setArticleAuthor(author);
                            articleList.add(article);
                        }

                        author.setArticles(articleList);
                        return author;
                    }
                });
    }
}
