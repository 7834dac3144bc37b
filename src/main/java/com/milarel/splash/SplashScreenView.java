/*
 * Contract between the splash screen and its presenter: the view supplies the registration request
 * as a stream and renders the resulting states.
 */
package com.milarel.splash;

import com.hannesdorfmann.mosby3.mvp.MvpView;
import com.milarel.model.entity.request.RegisterClientRequest;

import io.reactivex.Observable;

public interface SplashScreenView extends MvpView {

    void navigateMainScreen();

    Observable<RegisterClientRequest> registerIntent();

    void render(SplashScreenViewState viewState);

}
