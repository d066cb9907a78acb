/*
 * Builds the profile screen. It injects navigation, menu, authenticator and plate presenter from
 * an identity component, then lays out the content through the navigation delegate. It fills in
 * name and email when a user is signed in and hosts the LicensePlateFragment. Menu selections go
 * first to the right options handler, then to the navigation delegate, then to the platform
 * default.
 */
package no.dravanor.loyaltyapp.components.identity.profile;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdRes;
import no.dravanor.loyaltyapp.components.identity.LayoutRes;
import no.dravanor.loyaltyapp.components.identity.StringIds;
import no.dravanor.loyaltyapp.components.identity.di.CoreComponentProvider;
import no.dravanor.loyaltyapp.components.identity.di.component.DaggerIdentityComponent;
import no.dravanor.loyaltyapp.components.identity.di.module.ActivityModule;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlateFragment;
import no.dravanor.loyaltyapp.components.identity.parking.LicensePlatePresenter;

/**
 * The member's profile: name and email, and the licence plates.
 */
public final class ProfileActivity extends AppCompatActivity {
    public NavigationDelegate navigationDelegate;
    public RightOptionsMenuHandler rightOptionsMenuHandler;
    public Authenticator authenticator;
    /** Read by the hosted LicensePlateFragment. */
    public LicensePlatePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so a restored LicensePlateFragment that reads
        // presenter from this activity finds it set.
        DaggerIdentityComponent.builder()
                .coreComponent(CoreComponentProvider.provide(getApplication()))
                .activityModule(new ActivityModule(this))
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
        // The layout goes through the delegate instead of setContentView, and the toolbar id must
        // exist in that layout.
        navigationDelegate.setContentLayout(LayoutRes.activity_profile);
        navigationDelegate.setupToolbar(IdRes.toolbar);
        setTitle(StringIds.profile_title);
        // Without a current user, both fields keep the layout's own text.
        if (authenticator.getCurrentUser() != null) {
            ((TextView) findViewById(IdRes.profileName)).setText(authenticator.getUserName());
            ((TextView) findViewById(IdRes.profileEmail)).setText(authenticator.getEmail());
        }
        // This runs only on first creation, because after recreation the fragment manager has
        // already restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(IdRes.licensePlatesContainer, new LicensePlateFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        navigationDelegate.onResume();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return rightOptionsMenuHandler.onCreateOptionsMenu(menu, getMenuInflater());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks short-circuit in order: handler, then delegate, then default. For example, an
        // item the handler consumes never reaches the delegate.
        return rightOptionsMenuHandler.onOptionsItemSelected(item, this)
                || navigationDelegate.onOptionsItemSelected(item)
                || super.onOptionsItemSelected(item);
    }
}
