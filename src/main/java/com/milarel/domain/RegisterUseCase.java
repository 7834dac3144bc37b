/*
 * Contract for registering a client, reported as splash screen view states.
 */
package com.milarel.domain;

import com.milarel.model.entity.request.RegisterClientRequest;
import com.milarel.splash.SplashScreenViewState;

import io.reactivex.Observable;

public interface RegisterUseCase {

    Observable<SplashScreenViewState> registerClient(RegisterClientRequest req);

}
