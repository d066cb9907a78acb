/*
 * Turns a games response into the stored game flag. The flag is true only for a successful
 * response whose body has a non-empty games list, and false in every other case.
 */
package no.dravanor.loyaltyapp.components.web;

import java.util.Collection;

import io.reactivex.functions.Consumer;

import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.web.component.WebComponent;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;

import retrofit2.Response;

final class SuccessConsumer<T> implements Consumer<Response<GamesResponse>> {
   public static final SuccessConsumer INSTANCE = new SuccessConsumer();

   @Override
   public final void accept(Response<GamesResponse> response) {
      Intrinsics.checkNotNullExpressionValue(response, "it");
      // Example: HTTP 200 with an empty list, HTTP 500 or a null body each fall through to store
      // false.
      if(response.isSuccessful()) {
         GamesResponse body = response.body();
         if(body != null) {
            Collection games = body.getGames();
            if(games != null && !games.isEmpty()) {
               AuthPreferences.Companion preferences = AuthPreferences.Companion;
               WebComponent component = WebSessionHolder.getApi();
               // The context comes from WebSessionHolder.api; if api is null this check throws
               // instead of writing a flag, on either branch.
               Intrinsics.checkNotNull(component);
               preferences.setGameFlag(component.getContext(), true);
               return;
            }
         }
      }

      AuthPreferences.Companion preferences = AuthPreferences.Companion;
      WebComponent component = WebSessionHolder.getApi();
      Intrinsics.checkNotNull(component);
      preferences.setGameFlag(component.getContext(), false);
   }
}
