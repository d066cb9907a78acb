package no.dravanor.loyaltyapp.components.web.game.api;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * A representation for web interaction
 */
public interface GameApi {
    /**
     * Get available games
     *
     * @return the available games response
     */
    @GET("members/guest/games")
    @Headers("X-Product-Name: android")
    Single<Response<GamesResponse>> getGamesForUnauthorized();

    /**
     * Get available games with authorization
     *
     * @param token authorization token
     * @return the available games response
     */
    @GET("members/me/games")
    @Headers("X-Product-Name: android")
    Single<Response<GamesResponse>> getGamesForAuthorized(@Header("Authorization") String token);
}
