/*
 * Sends a search request to the search REST service on a new thread, delivers results on the main
 * thread, and parses one of two arrays from the JSON reply: "articles" into Article objects, or
 * "authors" into Author objects. Each method makes its own request, so getting both lists takes
 * two network calls with the same request. These streams emit bare lists, with no loading, empty
 * or error states. Malformed JSON or a missing key therefore reaches subscribers as onError.
 */
package com.milarel.domain;

import com.milarel.model.entity.Article;
import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.SearchRequest;
import com.milarel.model.rest.RestApiManager;
import com.milarel.model.rest.SearchRestService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchUseCaseController implements SearchUseCase {

    public SearchUseCaseController() {
    }

    @Override
    public Observable<List<Article>> getSearchResult(SearchRequest searchRequest) {

        return RestApiManager.createRetrofitService(SearchRestService.class)
                .search(searchRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseBody::string)
                .map(response -> {
                    List<Article> listArticle = new ArrayList<>();
                    // With no "articles" key this throws JSONException, which the stream passes on
                    // as onError, since there is no error mapping here.
                    JSONArray jsonArticleArray = new JSONObject(response).getJSONArray("articles");
                    // Each element must hold every key read below; one missing or mistyped field
                    // fails the whole search, not just that article.
                    for (int i = 0; i < jsonArticleArray.length(); i++) {
                        Article article = new Article();
                        article.setArticleId(jsonArticleArray.getJSONObject(i).getInt("article_id"));
                        article.setArticleTitle(jsonArticleArray.getJSONObject(i).getString("title"));
                        // This path also reads "abstract", so the server's search reply must
                        // include it for each article.
                        article.setArticleAbstract(jsonArticleArray.getJSONObject(i).getString("abstract"));
                        article.setArticleDate(jsonArticleArray.getJSONObject(i).getString("article_date"));
                        article.setArticleDateUnformatted(jsonArticleArray.getJSONObject(i).getString("article_date_unformatted"));
                        article.setReadCount(jsonArticleArray.getJSONObject(i).getString("read_count"));

                        Author author = new Author();
                        author.setAuthorId(jsonArticleArray.getJSONObject(i).getInt("author_id"));
                        author.setAuthorName(jsonArticleArray.getJSONObject(i).getString("author_name"));
                        author.setAuthorEmail(jsonArticleArray.getJSONObject(i).getString("author_email"));
                        author.setAuthorImg(jsonArticleArray.getJSONObject(i).getString("author_image"));
                        // "favorites" is read as an int and "is_favorite" as a boolean, so both
                        // must be present in each article element.
                        author.setFavoriteCount(jsonArticleArray.getJSONObject(i).getInt("favorites"));
                        author.setFavorite(jsonArticleArray.getJSONObject(i).getBoolean("is_favorite"));

                        Newspaper newspaper = new Newspaper();
                        newspaper.setNewspaperId(jsonArticleArray.getJSONObject(i).getInt("newspaper_id"));
                        newspaper.setNewspaperImg(jsonArticleArray.getJSONObject(i).getString("newspaper_image"));
                        newspaper.setNewspaperName(jsonArticleArray.getJSONObject(i).getString("newspaper"));

                        // The newspaper is attached only to the author, so the article reaches it
                        // through its author.
                        author.setAuthorNewspaper(newspaper);

                        article.setArticleAuthor(author);
                        listArticle.add(article);
                    }
                    // An empty "articles" array gives an empty list, not an error.
                    return listArticle;
                })
                ;

    }

    @Override
    public Observable<List<Author>> getAuthorSearchResult(SearchRequest searchRequest) {
        return RestApiManager.createRetrofitService(SearchRestService.class)
                .search(searchRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseBody::string)
                .map(response -> {
                    List<Author> authorList = new ArrayList<>();
                    // Reads the "authors" array of the same kind of search reply; a missing key
                    // fails the stream with onError.
                    JSONArray jsonAuthorArray = new JSONObject(response).getJSONArray("authors");
                    for (int i = 0; i < jsonAuthorArray.length(); i++) {
                        Author author = new Author();
                        author.setAuthorId(jsonAuthorArray.getJSONObject(i).getInt("author_id"));
                        author.setAuthorName(jsonAuthorArray.getJSONObject(i).getString("author_name"));
                        author.setAuthorEmail(jsonAuthorArray.getJSONObject(i).getString("author_email"));
                        author.setAuthorImg(jsonAuthorArray.getJSONObject(i).getString("author_image"));
                        // Here "read_count" is read as an int on the author, whereas the article
                        // parsers read their own "read_count" as a string.
                        author.setReadCount(jsonAuthorArray.getJSONObject(i).getInt("read_count"));
                        author.setFavoriteCount(jsonAuthorArray.getJSONObject(i).getInt("favorites"));
                        author.setFavorite(jsonAuthorArray.getJSONObject(i).getBoolean("is_favorite"));
                        // This "articles" key is a per-author integer count inside each author
                        // element, not the top-level article array.
                        author.setArticleCount(jsonAuthorArray.getJSONObject(i).getInt("articles"));
                        Newspaper newspaper = new Newspaper();
                        newspaper.setNewspaperId(jsonAuthorArray.getJSONObject(i).getInt("newspaper_id"));
                        newspaper.setNewspaperImg(jsonAuthorArray.getJSONObject(i).getString("newspaper_image"));
                        newspaper.setNewspaperName(jsonAuthorArray.getJSONObject(i).getString("newspaper"));
                        author.setAuthorNewspaper(newspaper);
                        authorList.add(author);
                    }
                    // An empty "authors" array yields an empty list.
                    return authorList;
                });
    }
}
