/*
 * Retrofit interface for the article endpoints. Each method returns an RxJava Observable of the
 * raw ResponseBody, so the caller must parse the content. The detail call puts the article id into
 * the URL path. The feed, read-count and recommendation calls post an ArticleRequest as the body.
 */
package com.milarel.model.rest;

import com.milarel.model.entity.request.ArticleRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArticleRestService {

    @GET("/api/article/{article_id}/")
    Observable<ResponseBody> getArticleDetail(@Path("article_id") String article_id);

    @POST("/api/articles/")
    Observable<ResponseBody> getArticleFeed(@Body ArticleRequest articleRequest);

    @POST("/api/article/inc/read/count/mobile/")
    Observable<ResponseBody> addReadHistory(@Body ArticleRequest articleRequest);

    @POST("/api/article/recommendation/")
    Observable<ResponseBody> getRecommandation(@Body ArticleRequest articleRequest);

}
