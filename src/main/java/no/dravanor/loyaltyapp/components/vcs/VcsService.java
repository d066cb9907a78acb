/*
 * Builds a GET for the version path with the installed version code and the client headers, runs
 * it synchronously on the given OkHttp client, and parses the body with Gson into a VersionCheck.
 */
package no.dravanor.loyaltyapp.components.vcs;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import com.google.gson.Gson;

import java.io.IOException;

import no.dravanor.loyaltyapp.components.web.module.NetworkModule;
import no.dravanor.loyaltyapp.parque_principado.R;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the member API at the api_base_url setting about this app's installed version code.
 */
public final class VcsService implements VcsProvider {
    private final OkHttpClient client;
    private final Gson gson = new Gson();

    public VcsService(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public VersionCheck check(Context context) throws IOException, PackageManager.NameNotFoundException {
        // PackageInfoCompat gives the long version code on every API level.
        long versionCode = PackageInfoCompat.getLongVersionCode(
                context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
        // A version code of 42 adds the query platform=android&version_code=42 after the
        // api/v1/app/version path.
        HttpUrl url = HttpUrl.get(context.getString(R.string.api_base_url)).newBuilder()
                .addPathSegments("api/v1/app/version")
                .addQueryParameter("platform", "android")
                .addQueryParameter("version_code", String.valueOf(versionCode))
                .build();
        Request request = NetworkModule.addClientHeaders(new Request.Builder().url(url),
                context.getString(R.string.api_client_authorization),
                context.getString(R.string.api_loyalty_club)).build();
        // execute blocks the calling thread, so this must run off the main thread; the try closes
        // the response on every path.
        try (Response response = client.newCall(request).execute()) {
            // Any non-2xx answer fails as an IOException carrying the status code, not as a parsed
            // answer.
            if (!response.isSuccessful()) {
                throw new IOException("version check answered " + response.code());
            }
            return gson.fromJson(response.body().charStream(), VersionCheck.class);
        }
    }
}
