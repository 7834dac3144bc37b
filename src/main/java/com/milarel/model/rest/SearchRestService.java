/*
 * Retrofit interface that posts a SearchRequest to the search endpoint and returns the unparsed
 * response as an Observable.
 */
package com.milarel.model.rest;

import com.milarel.model.entity.request.SearchRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface SearchRestService {

    @POST("/api/v2/search/")
    Observable<ResponseBody> search(@Body SearchRequest searchRequest);

}
