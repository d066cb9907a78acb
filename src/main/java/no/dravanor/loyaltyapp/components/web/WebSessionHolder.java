/*
 * Process-wide state for the games fetch: the static api component, a BehaviorSubject that is
 * completed when a fetch ends, and the Disposable of the fetch in flight. Companion.initialize
 * picks the request with or without a token, subscribes SuccessConsumer and ErrorConsumer to it,
 * and stores the Disposable. CompletionAction later completes the subject and clears the
 * Disposable. A non-null subscription blocks a second fetch, and api must be set before initialize
 * or nothing is fetched.
 */
package no.dravanor.loyaltyapp.components.web;

import io.reactivex.disposables.Disposable;

import io.reactivex.Single;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.web.component.WebComponent;
import no.dravanor.loyaltyapp.components.web.domain.interactor.GameInteractor;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;

import retrofit2.Response;

import rx.subjects.BehaviorSubject;

public final class WebSessionHolder {
   /**
    * Public and mutable; read by the companion and by SuccessConsumer, which needs it non-null to
    * get its Context.
    */
   public static WebComponent api;
   public static final WebSessionHolder.Companion Companion;
   /**
    * Created once in the static block and never reassigned, so once completed it stays completed.
    */
   private static BehaviorSubject<Unit> subject;
   /**
    * Null means no request is running; initialize sets it and disposeSubscription clears it.
    */
   private static Disposable subscription;

   static {
      WebSessionHolder.Companion companion = new WebSessionHolder.Companion(null);
      Companion = companion;
      BehaviorSubject<Unit> createdSubject = BehaviorSubject.create();
      Intrinsics.checkNotNullExpressionValue(createdSubject, "BehaviorSubject.create()");
      subject = createdSubject;
   }

   public static final WebComponent getApi() {
      return api;
   }

   public static final Disposable getSubscription() {
      return subscription;
   }

   public static final BehaviorSubject getSubject() {
      return subject;
   }

   public static final void setSubscription(Disposable newSubscription) {
      subscription = newSubscription;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final boolean hasAccessToken() {
         WebComponent component = WebSessionHolder.getApi();
         String token;
         if(component != null) {
            AuthTokenReader tokenReader = component.getAuthenticator();
            if(tokenReader != null) {
               token = tokenReader.getAccessToken();
               // True only when api, its authenticator and the stored token are all non-null; an
               // empty token string still counts as present.
               return token != null;
            }
         }

         // Reached when api or its authenticator is null, and reports no token.
         token = null;
         return token != null;
      }

      public final void disposeSubscription() {
         Disposable current = WebSessionHolder.getSubscription();
         if(current != null) {
            // Disposing stops a running request; the field is set to null even when it already
            // was.
            current.dispose();
         }

         WebSessionHolder.setSubscription(null);
      }

      public final BehaviorSubject<Unit> getSubject() {
         return WebSessionHolder.getSubject();
      }

      public final void initialize() {
         // Guards against overlapping fetches: while a Disposable is held, the call does nothing.
         if(WebSessionHolder.getSubscription() == null) {
            Single<Response<GamesResponse>> request;
            if(this.hasAccessToken()) {
               WebComponent component = WebSessionHolder.getApi();
               if(component != null) {
                  GameInteractor interactor = component.getGameRepository();
                  if(interactor != null) {
                     request = interactor.fetchGamesWithToken();
                  } else {
                     // A null api or interactor leaves request null, so no subscription is stored
                     // and the next call tries again.
                     request = null;
                  }
               } else {
                  request = null;
               }
            } else {
               WebComponent component = WebSessionHolder.getApi();
               if(component != null) {
                  GameInteractor interactor = component.getGameRepository();
                  if(interactor != null) {
                     request = interactor.fetchGamesWithoutToken();
                  } else {
                     request = null;
                  }
               } else {
                  request = null;
               }
            }

            Disposable disposable = null;
            if(request != null) {
               // doFinally runs CompletionAction after success, error or disposal, and that action
               // clears the stored subscription.
               Single finalRequest = request.doFinally(CompletionAction.INSTANCE);
               if(finalRequest != null) {
                  disposable = finalRequest.subscribe(SuccessConsumer.INSTANCE, ErrorConsumer.INSTANCE);
               }
            }

            // Stored after subscribe returns; stays null when no request was built.
            WebSessionHolder.setSubscription(disposable);
         }
      }
   }
}
