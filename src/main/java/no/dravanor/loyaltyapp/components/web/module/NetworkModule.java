/*
 * Builds the Retrofit game API and the game interactor on top of it. provideGameApi derives a
 * client from the config's OkHttpClient, adding an interceptor that stamps identification headers
 * onto each request. It then creates a Gson- and RxJava2-backed Retrofit service against the
 * config's base URL. provideGameRepository combines that service with the auth token reader.
 */
package no.dravanor.loyaltyapp.components.web.module;

import java.io.IOException;

import com.google.gson.GsonBuilder;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.WebConfig;
import no.dravanor.loyaltyapp.components.web.game.api.GameApi;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetworkModule {

    /**
     * Each call builds a new client and Retrofit instance; DaggerWebComponent keeps the first one.
     */
    public final GameApi provideGameApi(WebConfig config) {
        OkHttpClient okHttpClient = config.getOkHttpClient();
        String baseUrl = config.getApiBaseUrl();
        // Every API request carries the client identification headers
        okHttpClient = okHttpClient.newBuilder().addInterceptor(new Interceptor() {

            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                // Header values are read from the config at request time, not captured when the
                // API is built.
                Request.Builder requestBuilder = chain.request().newBuilder();
                // addHeader appends rather than replaces, so a request that already carries one of
                // these names ends up with two values.
                requestBuilder.addHeader("X-User-Agent", config.getUserAgentHeaderValue());
                addClientHeaders(requestBuilder, config.getApiClientAuthorization(), config.getApiLoyaltyClub());

                return chain.proceed(requestBuilder.build());
            }
        }).build();

        // Retrofit rejects a base URL whose path does not end in a slash, so getApiBaseUrl must
        // return one ending in "/".
        Retrofit retrofit = (new Retrofit.Builder())
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build();

        GameApi service = retrofit.create(GameApi.class);

        return service;
    }

    /**
     * Adds the member API's client identification headers, which every request to it carries.
     */
    public static Request.Builder addClientHeaders(Request.Builder requestBuilder, String clientAuthorization,
                                                   String loyaltyClub) {
        // Returns the same builder it was given, so callers can keep chaining.
        requestBuilder.addHeader("X-Client-Authorization", clientAuthorization);
        requestBuilder.addHeader("X-Loyalty-Club-Slug", loyaltyClub);
        return requestBuilder;
    }

    /**
     * Returns a new interactor per call; the web component's wrapper keeps it to one.
     */
    public final GameInteractor provideGameRepository(GameApi gameApi, AuthTokenReader authenticator) {
        return new GameInteractor(gameApi, authenticator);
    }
}
