/*
 * Registers a client through the user REST service and turns the boolean "result" field of the
 * JSON reply into splash screen view states. Subscribers first see Loading, then a DataResult;
 * errors become ErrorState items.
 */
package com.milarel.domain;

import com.milarel.model.entity.request.RegisterClientRequest;
import com.milarel.model.rest.RestApiManager;
import com.milarel.model.rest.UserRestService;
import com.milarel.splash.SplashScreenViewState;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONObject;

public class RegisterUseCaseController implements RegisterUseCase {

    public RegisterUseCaseController() {
    }

    @Override
    public Observable<SplashScreenViewState> registerClient(RegisterClientRequest req) {
        return RestApiManager.createRetrofitService(UserRestService.class)
                .registerClient(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .map(ResponseBody::string)
                .map(response -> new JSONObject(response).getBoolean("result"))
                .map(result ->
                        new SplashScreenViewState.DataResult(result))
                .cast(SplashScreenViewState.class)
                .startWith(new SplashScreenViewState.Loading())
                .onErrorReturn(throwable -> new SplashScreenViewState.ErrorState(throwable));
    }
}
