package com.milarel.model.rest;

import com.milarel.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the REST services on Constants.BASIC_STATIC_URL, read at each call so that a setting can
 * point the app at another server. Calls return RxJava Observables, and @Body requests go out as
 * Gson JSON.
 */
public class RestApiManager {

    public static <T> T createRetrofitService(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Constants.BASIC_STATIC_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }
}
