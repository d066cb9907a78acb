/*
 * Reads the terms held in ConsentStatus, shows their text, and on a tap sends their version to the
 * identity manager with the current access token. The call runs on an io thread and answers on the
 * main thread. There the returned consents replace the held ones, and the screen then closes with
 * RESULT_OK. A failure only shows a toast and leaves the screen open for another try.
 */
package no.dravanor.loyaltyapp.components.identity.consents;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import no.dravanor.loyaltyapp.components.identity.ConsentStatus;
import no.dravanor.loyaltyapp.components.identity.api.rro.ConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.di.CoreComponentProvider;
import no.dravanor.loyaltyapp.components.identity.di.component.CoreComponent;
import no.dravanor.loyaltyapp.parque_principado.R;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shows the club's current terms; accepting them stores the acceptance with the member API and
 * answers RESULT_OK.
 */
public final class ConsentsAcceptanceActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consents);
        // ConsentStatus must already hold consents here; a null would throw on the next line.
        ConsentsRRO consents = ConsentStatus.getConsents();
        ((TextView) findViewById(R.id.consentsText)).setText(consents.getText());
        // The lambda captures this consents object, so the version sent is the one whose text is
        // shown.
        findViewById(R.id.consentsAccept).setOnClickListener(v -> accept(consents.getVersion()));
    }

    private void accept(int version) {
        CoreComponent core = CoreComponentProvider.provide(getApplication());
        core.getIdentityManager().acceptConsents(core.getAuthenticator().getAccessToken(), version)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accepted -> {
                    ConsentStatus.setConsents(accepted);
                    setResult(RESULT_OK);
                    finish();
                }, error -> Toast.makeText(this, R.string.consents_error, Toast.LENGTH_SHORT).show());
    }
}
