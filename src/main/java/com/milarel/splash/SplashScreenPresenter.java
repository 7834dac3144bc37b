/*
 * Turns the view's registration intent into view states: each request is passed to the
 * registration use case, and the states it emits are delivered to render on the Android main
 * thread.
 */
package com.milarel.splash;

import com.hannesdorfmann.mosby3.mvi.MviBasePresenter;
import com.milarel.domain.RegisterUseCaseController;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class SplashScreenPresenter extends MviBasePresenter<SplashScreenView, SplashScreenViewState> {

    RegisterUseCaseController registerUseCaseController;

    @Override
    protected void bindIntents() {
        registerUseCaseController = new RegisterUseCaseController();
        Observable<SplashScreenViewState> registerClientRequestObservable = intent(SplashScreenView::registerIntent)
                .flatMap(req -> registerUseCaseController.registerClient(req))
                .observeOn(AndroidSchedulers.mainThread());

        subscribeViewState(registerClientRequestObservable, SplashScreenView::render);
    }
}
