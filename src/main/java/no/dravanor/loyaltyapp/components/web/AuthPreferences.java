/*
 * Stores auth values in a private SharedPreferences file named "pref_auth", with each key prefixed
 * by that file name. The Companion opens the file on every call from a Context the caller passes
 * in. It reads the access token as a nullable string and writes the game flag as a boolean, while
 * the outer class only exposes the three names.
 */
package no.dravanor.loyaltyapp.components.web;

import android.content.Context;
import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AuthPreferences {
   private static final String accessTokenKey;
   private static final String gameKey;
   public static final AuthPreferences.Companion Companion;
   private static final String prefsAuth;

   static {
      // The companion is built before the string fields are set, but its methods read those fields
      // only when called, after this block has finished.
      AuthPreferences.Companion companion = new AuthPreferences.Companion(null);
      Companion = companion;
      prefsAuth = "pref_auth";
      accessTokenKey = "pref_auth.access_token";
      gameKey = "pref_auth.game";
   }

   public static final String getAccessTokenKey() {
      return accessTokenKey;
   }

   public static final String getGameKey() {
      return gameKey;
   }

   public static final String getPrefsAuth() {
      return prefsAuth;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      private final SharedPreferences getPrefs(Context context) {
         // Private mode limits the file to this app, and both keys live in this single file named
         // by prefsAuth.
         SharedPreferences preferences = context.getSharedPreferences(AuthPreferences.prefsAuth, Context.MODE_PRIVATE);
         Intrinsics.checkNotNullExpressionValue(preferences, "context.getSharedPreferences(PREFS_AUTH, 0)");
         return preferences;
      }

      private final String getString(Context context, String key, String defaultValue) {
         // Returns defaultValue when the key is absent; if a value of another type is stored under
         // the key, SharedPreferences throws ClassCastException.
         return this.getPrefs(context).getString(key, defaultValue);
      }

      private final void putBoolean(Context context, String key, boolean value) {
         SharedPreferences.Editor editor = this.getPrefs(context).edit();
         editor.putBoolean(key, value);
         // apply updates the in-memory values at once and writes to disk in the background, so a
         // read right after sees the new value.
         editor.apply();
      }

      public final String getAccessToken(Context context) {
         Intrinsics.checkNotNullParameter(context, "context");
         // With a null default, a missing token comes back as null, which WebSessionHolder treats
         // as having no token.
         return this.getString(context, AuthPreferences.accessTokenKey, null);
      }

      public final void setGameFlag(Context context, boolean value) {
         Intrinsics.checkNotNullParameter(context, "context");
         this.putBoolean(context, AuthPreferences.gameKey, value);
      }
   }
}
