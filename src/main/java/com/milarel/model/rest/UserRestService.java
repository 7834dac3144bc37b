/*
 * Retrofit interface for client-scoped calls: registering the device, fetching the
 * favorite-article feed and sending a favorite-author action. Each call posts a request body and
 * returns the raw ResponseBody as an Observable.
 */
package com.milarel.model.rest;

import com.milarel.model.entity.request.AddRemoveFavoriteAuthorRequest;
import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.entity.request.RegisterClientRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserRestService {

    @POST("/api/client/data/")
    Observable<ResponseBody> registerClient(@Body RegisterClientRequest registerClientRequest);

    @POST("/api/client/favorites/list/articles/")
    Observable<ResponseBody> getFavoriteArticleFeed(@Body ArticleRequest articleRequest);

    /**
     * Which change is made depends on the request's action value; this interface passes it through
     * unchanged.
     */
    @POST("/api/client/favorites/action/")
    Observable<ResponseBody> addFavoriteAuthor(@Body AddRemoveFavoriteAuthorRequest request);


}
