package no.dravanor.loyaltyapp.components.vcs;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.IOException;

/**
 * The version check module's data source, as the application hands it on.
 */
public interface VcsProvider {
    /**
     * Asks the member API whether the installed version of the app must or may be updated.
     */
    VersionCheck check(Context context) throws IOException, PackageManager.NameNotFoundException;
}
