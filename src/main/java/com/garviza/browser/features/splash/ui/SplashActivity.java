/*
 * Shows the splash layout and asks a SplashPresenter to wait three seconds. When the presenter
 * calls back through nextScreen, it starts BrowserLicenseActivity without a transition animation.
 */
package com.garviza.browser.features.splash.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garviza.browser.R;
import com.garviza.browser.features.license.ui.BrowserLicenseActivity;
import com.garviza.browser.features.splash.SplashContract;
import com.garviza.browser.features.splash.SplashPresenter;

/**
 * Activity que muestra la pantalla de inicio.
 *
 * @see Activity
 * @see SplashPresenter
 */
public class SplashActivity extends Activity implements SplashContract.View {

    private SplashPresenter mSplashPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSplashPresenter = new SplashPresenter(this);
        // Three seconds; the presenter turns this into 3000 milliseconds before posting the
        // callback.
        mSplashPresenter.waitForNext(3);
    }

    @Override
    public void nextScreen() {
        Intent browserActivity = new Intent(this, BrowserLicenseActivity.class);
        // Suppresses the window transition, so the license screen replaces the splash without an
        // animation.
        browserActivity.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        startActivity(browserActivity);
    }
}
