/*
 * Declares the form-encoded token renewal call: Retrofit sends the refresh token as a field and
 * emits a single AccessToken, or an error.
 */
package no.dravanor.loyaltyapp.app.oauth;

import io.reactivex.Single;

import no.dravanor.loyaltyapp.components.identity.session.AccessToken;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The member API's token renewal: a refresh token, used once, for a new session.
 */
public interface RefreshTokenApi {
    @FormUrlEncoded
    @POST("api/v1/auth/refresh")
    Single<AccessToken> refresh(@Field("refresh_token") String refreshToken);
}
