/*
 * Retrofit interface for the author endpoints. Each call posts a request body and also substitutes
 * the page, plus the author id for articles, into the URL. Responses come back unparsed as
 * Observables of ResponseBody.
 */
package com.milarel.model.rest;

import com.milarel.model.entity.request.AuthorArticlesRequest;
import com.milarel.model.entity.request.AuthorRequest;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface AuthorRestService {

    @POST ("/api/authors/list/{page}")
    Observable<ResponseBody> getAuthorsList(@Path ("page") int page, @Body AuthorRequest request);

    /**
     * The path takes its values from the method parameters, not from the body's authorId and page
     * fields, so the two can disagree unless the caller passes matching values.
     */
    @POST (" /api/author/article/list/{authorId}/{page}/")
    Observable<ResponseBody> getAuthorArticles(@Path ("authorId") int authorId,
                                               @Path ("page") int page, @Body AuthorArticlesRequest authorArticlesRequest);
}
