/*
 * Splash screen that plays a particle animation while a registration request goes through the
 * presenter, then opens the main screen. onCreate builds the request from the device's ANDROID_ID,
 * its OS release and today's date; registerIntent hands it to the presenter, whose states arrive
 * in render. The two flags let whichever comes second, the end of the animation or the
 * registration result, start the main screen and finish this one.
 */
package com.milarel.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.mosby3.mvi.MviActivity;
import com.milarel.authors.R;
import com.milarel.main.MainActivity;
import com.milarel.model.entity.request.RegisterClientRequest;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import me.wangyuwei.particleview.ParticleView;

public class SplashScreenActivity extends MviActivity<SplashScreenView, SplashScreenPresenter> implements SplashScreenView {

    /**
     * Built in onCreate; it has to exist before the presenter subscribes to registerIntent.
     */
    RegisterClientRequest registerClientRequest;
    /**
     * Set from the registration result and read when the animation ends.
     */
    Boolean isRegistered = false;
    /**
     * Set when the animation ends before a result arrives, so render knows it can navigate
     * straight away.
     */
    Boolean hasAnimationFinished = false;

    @BindView(R.id.pv_splash)
    ParticleView pv_splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);

        String manufacturer = android.os.Build.MANUFACTURER;
        String brand = android.os.Build.BRAND;
        String deviceName = android.os.Build.PRODUCT;
        String deviceModel = android.os.Build.MODEL;
        String myVersion = Build.VERSION.RELEASE;

        Calendar calendar = Calendar.getInstance();
        Date date = calendar.getTime();
        // Download date as year-month-day in Latin digits whatever the device's language, using
        // the device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String createdDate = formatter.format(date);

        registerClientRequest = new RegisterClientRequest();
        registerClientRequest.setClient(Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID));
        registerClientRequest.setOs_version(myVersion);
        registerClientRequest.setDownloaded_at(createdDate);


        pv_splash.startAnim();
        pv_splash.setOnParticleAnimListener(new ParticleView.ParticleAnimListener() {
            @Override
            public void onAnimationEnd() {
                // If a result has already come, navigate now; otherwise record that the animation
                // is done and leave navigation to render.
                if(isRegistered){
                    Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
                    startActivity(mainIntent);
                    finish();
                } else {
                    hasAnimationFinished = true;
                }
            }
        });

    }

    @Override
    public void render(SplashScreenViewState viewState) {
        // A loading state changes nothing; the animation keeps playing.
        if (viewState instanceof SplashScreenViewState.Loading) {

        } else if (viewState instanceof SplashScreenViewState.DataResult) {
            isRegistered = ((SplashScreenViewState.DataResult) viewState).isRegistered();
           // Navigates at once only when the animation has already ended; otherwise the flag is
           // set to true so the end listener navigates, whatever isRegistered() returned.
           if(hasAnimationFinished){
               Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
               startActivity(mainIntent);
               finish();
           } else {
               isRegistered = true;
           }
        } else {
            // Any other state also opens the main screen right away, without waiting for the
            // animation.
            Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(mainIntent);
            finish();
        }
    }

    @Override
    public void navigateMainScreen() {

    }

    @NonNull
    @Override
    public SplashScreenPresenter createPresenter() {
        return new SplashScreenPresenter();
    }

    @Override
    public Observable<RegisterClientRequest> registerIntent() {
        // Emits the single request built in onCreate and then completes.
        return Observable.just(registerClientRequest);
    }

}
