/*
 * Retrofit interface that fetches the newspaper list with a bodiless GET and returns the raw
 * response.
 */
package com.milarel.model.rest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;

public interface NewspaperRestService {

    @GET("/api/newspaper/list/")
    Observable<ResponseBody> getNewspaperList();
}
