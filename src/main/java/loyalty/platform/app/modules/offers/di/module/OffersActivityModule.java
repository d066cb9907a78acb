/*
 * Holds the screen an offers component is built for, cast once at construction so providers
 * receive it as an AppCompatActivity.
 */
package loyalty.platform.app.modules.offers.di.module;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The offers screen that a component is built for.
 */
public final class OffersActivityModule {
    private final AppCompatActivity activity;

    public OffersActivityModule(Activity activity) {
        // A screen that is not an AppCompatActivity throws ClassCastException here, at module
        // creation.
        this.activity = (AppCompatActivity) activity;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }
}
