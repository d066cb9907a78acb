/*
 * Retrofit declarations of the member offer endpoints, all under members/me/offers. Each call
 * sends the Authorization header value exactly as the caller gives it. Reads return Single, like
 * and unlike return Completable with no body, and the two use calls post a string map and answer
 * with the offer's new usage.
 */
package no.dravanor.loyaltyapp.components.offers.api;

import java.util.List;
import java.util.Map;

import io.reactivex.Completable;
import io.reactivex.Single;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferLinkRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferUsageRRO;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The member API's offers endpoints.
 */
public interface OffersApi {
    @GET("members/me/offers")
    Single<List<OfferRRO>> getOffers(@Header("Authorization") String token);

    @GET("members/me/offers/{id}")
    Single<OfferRRO> getOffer(@Header("Authorization") String token, @Path("id") int id);

    /**
     * Like is a POST and unlike is a DELETE on the same path.
     */
    @POST("members/me/offers/{id}/like")
    Completable like(@Header("Authorization") String token, @Path("id") int id);

    @DELETE("members/me/offers/{id}/like")
    Completable unlike(@Header("Authorization") String token, @Path("id") int id);

    @POST("members/me/offers/{id}/use")
    Single<OfferUsageRRO> useOffer(@Header("Authorization") String token, @Path("id") int id, @Body Map<String, String> body);

    /**
     * The carbon offer endpoints use a fixed path segment instead of an id.
     */
    @GET("members/me/offers/carbon")
    Single<OfferRRO> getCarbonOffer(@Header("Authorization") String token);

    @POST("members/me/offers/carbon/use")
    Single<OfferUsageRRO> useCarbonOffer(@Header("Authorization") String token, @Body Map<String, String> body);

    @GET("members/me/offers/{id}/link")
    Single<OfferLinkRRO> getLink(@Header("Authorization") String token, @Path("id") int id);
}
