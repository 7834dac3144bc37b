/*
 * Requests one page of authors and parses the "authors" array of the reply into Author objects.
 * Each Author gets its own Newspaper, built from flat fields on the same JSON entry. The HTTP call
 * runs on a new thread, while parsing and delivery happen on the Android main thread. A missing or
 * mistyped key ends the stream with onError.
 */
package com.milarel.domain;

import com.milarel.model.entity.Author;
import com.milarel.model.entity.Newspaper;
import com.milarel.model.entity.request.AuthorRequest;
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

public class GetAuthorListUseCaseController implements GetAuthorListUseCase {

    @Override
    public Observable<List<Author>> getAuthorList(int pageId, String clientId) {

        // The request body carries the page and client id, and the page is also passed as a
        // separate argument to the service call.
        AuthorRequest authorRequest = new AuthorRequest();

        authorRequest.page = pageId;
        authorRequest.client_id = clientId;


        return RestApiManager.createRetrofitService(AuthorRestService.class)

                .getAuthorsList(pageId, authorRequest)

                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<ResponseBody, List<Author>>() {
                    @Override
                    public List<Author> apply(ResponseBody responseBody) throws Exception {


                        List<Author> authorList = new ArrayList<>();

                        // Reads the whole body as text, which consumes it.
                        JSONObject jsonObject = new JSONObject(responseBody.string());

                        JSONArray jsonAuthorArray = jsonObject.getJSONArray("authors");

                        // For an empty array the result is an empty list, so callers see a
                        // successful emission with no authors.
                        for (int i = 0; i < jsonAuthorArray.length(); i++) {
                            Author author = new Author();
                            // Each getJSONObject(i) call looks up the same array element again, so
                            // all fields of one author come from that one entry.
                            author.setAuthorId(jsonAuthorArray.getJSONObject(i).getInt("author_id"));
                            author.setAuthorName(jsonAuthorArray.getJSONObject(i).getString("author_name"));
                            author.setAuthorEmail(jsonAuthorArray.getJSONObject(i).getString("author_email"));
                            author.setAuthorImg(jsonAuthorArray.getJSONObject(i).getString("author_image"));
                            author.setReadCount(jsonAuthorArray.getJSONObject(i).getInt("read_count"));
                            author.setFavoriteCount(jsonAuthorArray.getJSONObject(i).getInt("favorites"));
                            author.setFavorite(jsonAuthorArray.getJSONObject(i).getBoolean("is_favorite"));
                            author.setArticleCount(jsonAuthorArray.getJSONObject(i).getInt("articles"));

                            Newspaper newspaper = new Newspaper();
                            newspaper.setNewspaperId(jsonAuthorArray.getJSONObject(i).getInt("newspaper_id"));
                            newspaper.setNewspaperImg(jsonAuthorArray.getJSONObject(i).getString("newspaper_image"));
                            // Here the name key is "newspaper", while the newspaper list reply
                            // uses "newspaper_name".
                            newspaper.setNewspaperName(jsonAuthorArray.getJSONObject(i).getString("newspaper"));

                            author.setAuthorNewspaper(newspaper);
                            authorList.add(author);
                        }
                        return authorList;
                    }
                });
    }

}
