/*
 * Reads the version check answer from VcsStatus and offers an update button and, for an optional
 * update, a later button; the result code tells the caller whether the app goes on.
 */
package no.dravanor.loyaltyapp.components.vcs;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.parque_principado.R;

/**
 * Tells the member about a new version. Updating opens the store and closes the app
 * (RESULT_CANCELED); putting off an available update continues (RESULT_OK).
 */
public final class VcsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vcs);
        VersionCheck answer = VcsStatus.getVersionCheck();
        ((TextView) findViewById(R.id.vcsMessage)).setText(answer.isRequired() ? R.string.vcs_required : R.string.vcs_available);
        // Hidden for a required update, so only an optional update can be put off.
        findViewById(R.id.vcsLater).setVisibility(answer.isRequired() ? View.GONE : View.VISIBLE);
        findViewById(R.id.vcsUpdate).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(answer.getStoreUrl())));
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.vcsLater).setOnClickListener(v -> {
            // Marks the update as put off, so shouldExecuteVcs is false for an available update
            // until the next initialize.
            VcsStatus.postpone();
            setResult(RESULT_OK);
            finish();
        });
    }
}
