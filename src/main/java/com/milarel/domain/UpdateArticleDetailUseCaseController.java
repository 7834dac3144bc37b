/*
 * Posts an article request to the read-history endpoint on a new thread, delivers on the main
 * thread, and emits the boolean "result" field of the JSON reply.
 */
package com.milarel.domain;

import com.milarel.model.entity.request.ArticleRequest;
import com.milarel.model.rest.ArticleRestService;
import com.milarel.model.rest.RestApiManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class UpdateArticleDetailUseCaseController implements UpdateArticleDetailUseCase {

    public UpdateArticleDetailUseCaseController() {
    }

    @Override
    public Observable<Boolean> addReadHistory(ArticleRequest articleRequest) {

        return RestApiManager.createRetrofitService(ArticleRestService.class)
                .addReadHistory(articleRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseBody::string)
                .map(response -> new JSONObject(response).getBoolean("result"));

    }
}
