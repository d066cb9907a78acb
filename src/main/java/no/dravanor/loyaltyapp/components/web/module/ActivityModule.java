/*
 * Holds the activity handed to game-screen providers; the constructor casts it, so any Activity
 * that is not an AppCompatActivity throws ClassCastException immediately.
 */
package no.dravanor.loyaltyapp.components.web.module;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityModule {

    private final AppCompatActivity activity;

    public ActivityModule(Activity activity) {
        this.activity = (AppCompatActivity) activity;
    }

    public final AppCompatActivity getActivity() {
        return this.activity;
    }
}
