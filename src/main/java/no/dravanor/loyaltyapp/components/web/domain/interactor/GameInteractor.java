/*
 * getGames picks the request by whether AuthTokenReader has a token, and both requests share the
 * same scheduling. The answer is a Retrofit Response, so HTTP error codes arrive as values to
 * check rather than as errors.
 */
package no.dravanor.loyaltyapp.components.web.domain.interactor;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import no.dravanor.loyaltyapp.components.web.AuthTokenReader;
import no.dravanor.loyaltyapp.components.web.game.api.GameApi;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;

import retrofit2.Response;

/**
 * Fetches the games list: the member's games with the stored token, the guest games without it.
 * Requests run on the I/O scheduler and answer on the main thread.
 */
public final class GameInteractor {
    private final GameApi gameApi;
    private final AuthTokenReader authenticator;

    public GameInteractor(GameApi gameApi, AuthTokenReader authenticator) {
        this.gameApi = gameApi;
        this.authenticator = authenticator;
    }

    public final Single<Response<GamesResponse>> fetchGamesWithToken() {
        return schedule(gameApi.getGamesForAuthorized("Bearer " + authenticator.getAccessToken()));
    }

    public final Single<Response<GamesResponse>> fetchGamesWithoutToken() {
        return schedule(gameApi.getGamesForUnauthorized());
    }

    public final Single<Response<GamesResponse>> getGames() {
        // A null token means a guest, so before sign-in the unauthorized list is fetched.
        return authenticator.getAccessToken() != null ? fetchGamesWithToken() : fetchGamesWithoutToken();
    }

    private static <T> Single<T> schedule(Single<T> request) {
        // subscribeOn puts the network call on the IO pool, and observeOn moves the result to the
        // main thread.
        return request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
