/*
 * On process start, stores a static instance and applies the saved night-mode preference as the
 * app-wide default before any activity is created. It then starts the Mobile Ads SDK, ignoring the
 * completion callback, and creates the app-open ad manager.
 */
package com.draledor.lildurkwallpaper;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

import com.draledor.lildurkwallpaper.gdprads.OpenAds;
import com.draledor.lildurkwallpaper.util.SharedPref;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MyApplication extends Application {

    /**
     * Set in onCreate and null before it runs.
     */
    public static MyApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();

        mInstance = this;
        AppCompatDelegate.setDefaultNightMode(new SharedPref(this).isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        appOpenManager = new OpenAds(this);
    }

    OpenAds appOpenManager;
}
