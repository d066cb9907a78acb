/*
 * Declares the member API's identity calls for Retrofit with RxJava 1 Observables, which are cold:
 * nothing is sent until a subscriber arrives. create builds the implementation on a derived OkHttp
 * client whose interceptor adds the client headers to every request. The session token is passed
 * per call in the Authorization header, exactly as given. ConsentStatus, for one, passes
 * Authenticator.getAccessToken unchanged.
 */
package no.dravanor.loyaltyapp.components.identity.api;

import java.util.List;

import no.dravanor.loyaltyapp.components.identity.api.rro.ConsentsRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.UserRRO;
import no.dravanor.loyaltyapp.components.identity.api.rro.VerificationEmailRRO;
import no.dravanor.loyaltyapp.components.identity.profile.model.ProfileAttribute;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.web.module.NetworkModule;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import rx.Observable;

/**
 * The member API's identity calls. The token arguments are the session's bearer token.
 */
public interface IdentityManager {
    /**
     * Wrapped in Response, so any HTTP status, 401 included, arrives as a value; only network or
     * conversion failures reach onError.
     */
    @GET("api/v1/user")
    Observable<Response<UserRRO>> getUser(@Header("Authorization") String token);

    /**
     * Same Response wrapping as getUser; the caller must check isSuccessful.
     */
    @POST("api/v1/user/verification-email")
    Observable<Response<VerificationEmailRRO>> sendVerificationEmail(@Header("Authorization") String token);

    /**
     * A refused sign-in fails with an HttpException that carries the server's message.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/login")
    Observable<AccessToken> signIn(@Field("email") String email, @Field("password") String password);

    /**
     * Answers the raw body, which the caller must close or consume. A non-success status fails the
     * Observable, because the body type is not wrapped in Response.
     */
    @FormUrlEncoded
    @POST("api/v1/auth/password-reset")
    Observable<ResponseBody> requestPasswordReset(@Field("email") String email);

    @FormUrlEncoded
    @POST("api/v1/auth/magic-link")
    Observable<ResponseBody> requestMagicLink(@Field("email") String email);

    /**
     * name fills the {name} path segment, so, for example, "plates" requests
     * api/v1/user/attributes/plates; the response is converted to a list of ProfileAttribute.
     */
    @GET("api/v1/user/attributes/{name}")
    Observable<List<ProfileAttribute>> getProfileAttributes(@Header("Authorization") String token, @Path("name") String name);

    /**
     * Replaces every value of the attribute; answers the values stored.
     */
    @PUT("api/v1/user/attributes/{name}")
    Observable<List<ProfileAttribute>> updateProfileAttributes(@Header("Authorization") String token, @Path("name") String name, @Body List<ProfileAttribute> attributes);

    /**
     * Unwrapped, so a non-success status ends in an error. ConsentStatus turns that error into a
     * null answer.
     */
    @GET("api/v1/user/consents")
    Observable<ConsentsRRO> getConsents(@Header("Authorization") String token);

    /**
     * Accepts the terms of the given version; answers the member's terms as stored.
     */
    @FormUrlEncoded
    @POST("api/v1/user/consents")
    Observable<ConsentsRRO> acceptConsents(@Header("Authorization") String token, @Field("version") int version);

    /**
     * Builds the API on the given client, with the app's client headers on every request.
     */
    static IdentityManager create(String baseUrl, final String clientAuthorization, final String loyaltyClub, OkHttpClient client) {
        // newBuilder shares the original client's connection pool and settings but keeps the
        // interceptor off the original. As an application interceptor, it runs once per call and
        // rebuilds each request with the client headers added.
        OkHttpClient withHeaders = client.newBuilder().addInterceptor(chain -> chain.proceed(
                NetworkModule.addClientHeaders(chain.request().newBuilder(), clientAuthorization, loyaltyClub).build()))
                .build();
        // Retrofit rejects a base URL that does not end in a slash. Relative paths such as
        // api/v1/user resolve below its last segment, so a base ending in /v2/ yields
        // /v2/api/v1/user.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(withHeaders)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(IdentityManager.class);
    }
}
