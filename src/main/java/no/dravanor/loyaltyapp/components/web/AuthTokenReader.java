/*
 * Reads the stored access token through AuthPreferences, using the Context held since construction
 * so callers need not pass one. Every call reads preferences again rather than caching the token.
 */
package no.dravanor.loyaltyapp.components.web;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

public final class AuthTokenReader {
   private Context context;

   public AuthTokenReader(Context context) {
      Intrinsics.checkNotNullParameter(context, "context");
      this.context = context;
   }

   public final String getAccessToken() {
      AuthPreferences.Companion companion = AuthPreferences.Companion;
      Context currentContext = this.context;
      return companion.getAccessToken(currentContext);
   }
}
