/*
 * Shows the welcome layout and, when its accept button is tapped, stores a true flag in a private
 * preferences file, returns RESULT_OK and finishes. shouldExecuteWelcome reads that same flag, so
 * callers can decide whether this screen needs to start at all.
 */
package no.dravanor.loyaltyapp.components.welcome;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * The first run's welcome. Accepting it answers RESULT_OK and is remembered; leaving it answers
 * RESULT_CANCELED.
 */
public final class WelcomeActivity extends AppCompatActivity {
    private static final String PREFS = "pref_welcome";
    private static final String ACCEPTED = "pref_welcome.accepted";

    /**
     * True on the first run, until the member accepts the welcome.
     */
    public static boolean shouldExecuteWelcome(Context context) {
        // A missing key reads as false, so a fresh install, or one whose app data was cleared,
        // shows the welcome again.
        return !preferences(context).getBoolean(ACCEPTED, false);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        findViewById(R.id.welcomeAccept).setOnClickListener(v -> {
            // apply writes to disk in the background but updates the in-memory value at once, so a
            // shouldExecuteWelcome call made right after already returns false.
            preferences(this).edit().putBoolean(ACCEPTED, true).apply();
            setResult(RESULT_OK);
            finish();
        });
    }
}
