/*
 * Only the offers list is cached. After the first successful load getOffers answers from memory
 * until clearCache, and updateOffer and updateLikeState edit that kept list. Every other call
 * always reaches the server. The cache and position are touched only while holding the
 * repository's lock, including from the network callback.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.CompletableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.OffersApi;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule;
import okhttp3.OkHttpClient;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import shared.loyalty.core.common.config.OffersSettings;
import shared.loyalty.core.common.network.errors.http.UnauthorizedException;

/**
 * The member's offers from the member API, with the last loaded list kept in memory. Every request
 * carries the client headers and the member's token, runs on the IO scheduler and answers on the
 * main thread; a refused session (401) arrives as UnauthorizedException.
 */
public final class OffersRepository {
    private final OffersApi api;
    private final SessionProvider sessionProvider;
    /**
     * Null until the first successful load and again after clearCache; it is the repository's own
     * copy, never a list handed out.
     */
    private List<OfferRRO> cache;
    private int position = -1;

    public OffersRepository(OffersSettings settings, OkHttpClient okHttpClient) {
        // newBuilder shares the given client's setup but adds the header interceptor only to this
        // copy, so the caller's client is unchanged.
        OkHttpClient client = okHttpClient.newBuilder().addInterceptor(chain -> chain.proceed(
                NetworkModule.addClientHeaders(chain.request().newBuilder(), settings.getApiClientAuthorization(),
                        settings.getApiLoyaltyClub()).build())).build();
        this.api = new Retrofit.Builder()
                .baseUrl(settings.getApiBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(OffersApi.class);
        this.sessionProvider = settings.getSessionProvider();
    }

    private String token() {
        AccessToken session = sessionProvider.getSession();
        // Null when no member is signed in; otherwise the session's token after the Bearer prefix.
        return session == null ? null : "Bearer " + session.getToken();
    }

    private static Throwable mapError(Throwable error) {
        // Only a 401 HTTP answer becomes UnauthorizedException; other codes and network errors
        // pass through unchanged.
        if (error instanceof HttpException && ((HttpException) error).code() == 401) {
            return new UnauthorizedException(error.getMessage());
        }
        return error;
    }

    private static <T> SingleTransformer<T, T> request() {
        // The error mapping sits before the scheduler operators, so subscribers get the mapped
        // error on the main thread.
        return single -> single.onErrorResumeNext(error -> Single.error(mapError(error)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static CompletableTransformer completable() {
        return completable -> completable.onErrorResumeNext(error -> Completable.error(mapError(error)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The member's offers, from memory once loaded. */
    public synchronized Single<List<OfferRRO>> getOffers() {
        if (cache != null) {
            // A fresh unmodifiable copy each time: callers can't alter the kept list, and
            // replacements made by updateOffer don't reach lists already handed out, though the
            // offer objects themselves are shared.
            return Single.just(Collections.unmodifiableList(new ArrayList<>(cache)));
        }
        // doOnSuccess runs on the IO thread after this method has returned and released its lock,
        // hence the inner synchronized block.
        return api.getOffers(token()).doOnSuccess(offers -> {
            synchronized (this) {
                cache = new ArrayList<>(offers);
            }
        }).compose(request());
    }

    public Single<OfferRRO> getOffer(int id) {
        return api.getOffer(token(), id).compose(request());
    }

    public Completable setLiked(int id, boolean liked) {
        // The flag picks like or unlike; the kept list is not changed here, which is what
        // updateLikeState is for.
        return (liked ? api.like(token(), id) : api.unlike(token(), id)).compose(completable());
    }

    public Single<OfferUsageRRO> useOffer(int id, String code) {
        return api.useOffer(token(), id, Collections.singletonMap("code", code)).compose(request());
    }

    /** The member's carbon offer (the reward), always from the server. */
    public Single<OfferRRO> getCarbonOffer() {
        return api.getCarbonOffer(token()).compose(request());
    }

    public Single<OfferUsageRRO> useCarbonOffer(String code) {
        return api.useCarbonOffer(token(), Collections.singletonMap("code", code)).compose(request());
    }

    public Single<String> getLink(int id) {
        // Only the link string is passed on, and the mapping runs before the scheduler operators.
        return api.getLink(token(), id).map(link -> link.getLink()).compose(request());
    }

    /** Puts a newer copy of an offer in place of the kept one, and notes where it stands. */
    public synchronized void updateOffer(OfferRRO offer) {
        // Reset first, so a miss leaves -1 rather than an older position.
        position = -1;
        if (cache == null) return;
        for (int i = 0; i < cache.size(); i++) {
            // Every match is replaced and the last one sets position: with ids 7, 3, 9 kept,
            // updating offer 9 gives position 2.
            if (cache.get(i).getId() == offer.getId()) {
                cache.set(i, offer);
                position = i;
            }
        }
    }

    /** The list position of the offer last updated, or -1 when the kept list does not hold it. */
    public synchronized int getPosition() {
        return position;
    }

    public synchronized void updateLikeState(int id, boolean liked) {
        if (cache == null) return;
        for (OfferRRO offer : cache) {
            // Changes the kept offer object itself, so lists already handed out by getOffers,
            // which hold the same objects, see it too; position is left as it was.
            if (offer.getId() == id) offer.setLiked(liked);
        }
    }

    /** Forgets the kept list, so the next getOffers asks the server. */
    public synchronized void clearCache() {
        cache = null;
    }
}
