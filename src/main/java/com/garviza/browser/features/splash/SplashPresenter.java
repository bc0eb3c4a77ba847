/*
 * Calls the view's nextScreen once, the given number of seconds after waitForNext is called.
 */
package com.garviza.browser.features.splash;

import android.os.Handler;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

/**
 * @see SplashContract
 */
public class SplashPresenter implements SplashContract.Presenter {

    private SplashContract.View view;

    public SplashPresenter(@NonNull SplashContract.View view) {
        this.view = view;
    }

    @Override
    public void waitForNext(int seconds) {
        // The no-argument Handler binds to the calling thread's Looper, so the caller needs one,
        // as the UI thread has.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                view.nextScreen();
            }
        }, TimeUnit.SECONDS.toMillis(seconds));
    }

}
