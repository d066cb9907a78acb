/*
 * Value holder for what the web component needs: analytics, a navigation delegate factory, logout
 * and session hooks, locale, four API strings, an HTTP client and a link processor. It is filled
 * once through the constructor and read through getters. equals, hashCode and toString each cover
 * all twelve fields, so two configs built from equal parts compare and hash alike.
 */
package no.dravanor.loyaltyapp.components.web;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.analytics.api.Analytics;
import lib.shared.app.core.links.processing.LinkProcessor;
import lib.shared.app.core.navigation.main.delegate.MainNavigationActivityDelegateFactory;

import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.RefreshTokenDelegate;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;

import okhttp3.OkHttpClient;

public final class WebConfig {
   /**
    * Non-null once constructed, like every field except locale, sessionProvider and
    * refreshTokenDelegate.
    */
   private final Analytics analytics;
   private final MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory;
   private final PostLogoutOperation postLogoutOperation;
   /**
    * May be null, because the constructor does not check it.
    */
   private final Locale locale;
   /**
    * May be null, because the constructor does not check it.
    */
   private final SessionProvider sessionProvider;
   /**
    * May be null, because the constructor does not check it.
    */
   private final RefreshTokenDelegate refreshTokenDelegate;
   /**
    * The four string fields are never null once constructed.
    */
   private final String apiLoyaltyClub;
   private final String apiClientAuthorization;
   private final String apiBaseUrl;
   private final String userAgentHeaderValue;
   private final OkHttpClient okHttpClient;
   private final LinkProcessor linkProcessor;

   /**
    * The argument order matches the field order used by equals, hashCode and toString. Nine of the
    * twelve parameters are checked before any field is assigned, so a null one fails here rather
    * than later when it is used.
    */
   public WebConfig(Analytics analytics,
                    MainNavigationActivityDelegateFactory mainNavigationActivityDelegateFactory,
                    PostLogoutOperation postLogoutOperation,
                    Locale locale,
                    SessionProvider sessionProvider,
                    RefreshTokenDelegate refreshTokenDelegate,
                    String apiLoyaltyClub,
                    String apiClientAuthorization,
                    String apiBaseUrl,
                    String userAgentHeaderValue,
                    OkHttpClient okHttpClient,
                    LinkProcessor linkProcessor) {
      // Each check throws with the parameter's name in the message.
      Intrinsics.checkNotNullParameter(analytics, "analytics");
      Intrinsics.checkNotNullParameter(mainNavigationActivityDelegateFactory, "mainNavigationActivityDelegateFactory");
      Intrinsics.checkNotNullParameter(postLogoutOperation, "postLogoutOperation");
      Intrinsics.checkNotNullParameter(apiLoyaltyClub, "apiLoyaltyClub");
      Intrinsics.checkNotNullParameter(apiClientAuthorization, "apiClientAuthorization");
      Intrinsics.checkNotNullParameter(apiBaseUrl, "apiBaseUrl");
      Intrinsics.checkNotNullParameter(userAgentHeaderValue, "userAgentHeaderValue");
      Intrinsics.checkNotNullParameter(okHttpClient, "okHttpClient");
      Intrinsics.checkNotNullParameter(linkProcessor, "linkProcessor");
      this.analytics = analytics;
      this.mainNavigationActivityDelegateFactory = mainNavigationActivityDelegateFactory;
      this.postLogoutOperation = postLogoutOperation;
      // locale, sessionProvider and refreshTokenDelegate are stored as given, null included.
      this.locale = locale;
      this.sessionProvider = sessionProvider;
      this.refreshTokenDelegate = refreshTokenDelegate;
      this.apiLoyaltyClub = apiLoyaltyClub;
      this.apiClientAuthorization = apiClientAuthorization;
      this.apiBaseUrl = apiBaseUrl;
      this.userAgentHeaderValue = userAgentHeaderValue;
      this.okHttpClient = okHttpClient;
      this.linkProcessor = linkProcessor;
   }

   public final Analytics getAnalytics() {
      return this.analytics;
   }

   public final String getApiBaseUrl() {
      return this.apiBaseUrl;
   }

   public final String getApiClientAuthorization() {
      return this.apiClientAuthorization;
   }

   public final String getApiLoyaltyClub() {
      return this.apiLoyaltyClub;
   }

   public final LinkProcessor getLinkProcessor() {
      return this.linkProcessor;
   }

   public boolean equals(Object other) {
      boolean result;
      equal: {
         // The same reference skips every field comparison and gives true.
         if(this != other) {
            // Any object that is not a WebConfig, null included, gives false.
            if(other instanceof WebConfig) {
               WebConfig config = (WebConfig)other;
               // areEqual is null-safe: two nulls match, a null and a value do not, and otherwise
               // the left value's equals decides. Fields are compared in declaration order and the
               // first mismatch stops the chain.
               if(Intrinsics.areEqual(this.analytics, config.analytics) && Intrinsics.areEqual(this.mainNavigationActivityDelegateFactory, config.mainNavigationActivityDelegateFactory) && Intrinsics.areEqual(this.postLogoutOperation, config.postLogoutOperation) && Intrinsics.areEqual(this.locale, config.locale) && Intrinsics.areEqual(this.sessionProvider, config.sessionProvider) && Intrinsics.areEqual(this.refreshTokenDelegate, config.refreshTokenDelegate) && Intrinsics.areEqual(this.apiLoyaltyClub, config.apiLoyaltyClub) && Intrinsics.areEqual(this.apiClientAuthorization, config.apiClientAuthorization) && Intrinsics.areEqual(this.apiBaseUrl, config.apiBaseUrl) && Intrinsics.areEqual(this.userAgentHeaderValue, config.userAgentHeaderValue) && Intrinsics.areEqual(this.okHttpClient, config.okHttpClient) && Intrinsics.areEqual(this.linkProcessor, config.linkProcessor)) {
                  // Leaving the labelled block skips the false return and reaches result = true.
                  break equal;
               }
            }

            // Reached when other is not a WebConfig or any field differs.
            result = false;
            return result;
         }
      }

      result = true;
      return result;
   }

   public final Locale getLocale() {
      return this.locale;
   }

   public final MainNavigationActivityDelegateFactory getMainNavigationActivityDelegateFactory() {
      return this.mainNavigationActivityDelegateFactory;
   }

   public final OkHttpClient getOkHttpClient() {
      return this.okHttpClient;
   }

   public int hashCode() {
      Analytics analyticsValue = this.analytics;
      // Starts at 0 so a null linkProcessor adds nothing; every other hash is set on both of its
      // branches.
      int linkProcessorHash = 0;
      int analyticsHash;
      // A null field hashes as 0, which matches equals, where two nulls compare equal.
      if(analyticsValue != null) {
         analyticsHash = analyticsValue.hashCode();
      } else {
         analyticsHash = 0;
      }

      MainNavigationActivityDelegateFactory factoryValue = this.mainNavigationActivityDelegateFactory;
      int factoryHash;
      if(factoryValue != null) {
         factoryHash = factoryValue.hashCode();
      } else {
         factoryHash = 0;
      }

      PostLogoutOperation postLogoutValue = this.postLogoutOperation;
      int postLogoutHash;
      if(postLogoutValue != null) {
         postLogoutHash = postLogoutValue.hashCode();
      } else {
         postLogoutHash = 0;
      }

      Locale localeValue = this.locale;
      int localeHash;
      if(localeValue != null) {
         localeHash = localeValue.hashCode();
      } else {
         localeHash = 0;
      }

      SessionProvider sessionProviderValue = this.sessionProvider;
      int sessionProviderHash;
      if(sessionProviderValue != null) {
         sessionProviderHash = sessionProviderValue.hashCode();
      } else {
         sessionProviderHash = 0;
      }

      RefreshTokenDelegate refreshTokenDelegateValue = this.refreshTokenDelegate;
      int refreshTokenDelegateHash;
      if(refreshTokenDelegateValue != null) {
         refreshTokenDelegateHash = refreshTokenDelegateValue.hashCode();
      } else {
         refreshTokenDelegateHash = 0;
      }

      String text = this.apiLoyaltyClub;
      int apiLoyaltyClubHash;
      if(text != null) {
         apiLoyaltyClubHash = text.hashCode();
      } else {
         apiLoyaltyClubHash = 0;
      }

      text = this.apiClientAuthorization;
      int apiClientAuthorizationHash;
      if(text != null) {
         apiClientAuthorizationHash = text.hashCode();
      } else {
         apiClientAuthorizationHash = 0;
      }

      text = this.apiBaseUrl;
      int apiBaseUrlHash;
      if(text != null) {
         apiBaseUrlHash = text.hashCode();
      } else {
         apiBaseUrlHash = 0;
      }

      text = this.userAgentHeaderValue;
      int userAgentHeaderValueHash;
      if(text != null) {
         userAgentHeaderValueHash = text.hashCode();
      } else {
         userAgentHeaderValueHash = 0;
      }

      OkHttpClient clientValue = this.okHttpClient;
      int clientHash;
      if(clientValue != null) {
         clientHash = clientValue.hashCode();
      } else {
         clientHash = 0;
      }

      LinkProcessor linkProcessorValue = this.linkProcessor;
      if(linkProcessorValue != null) {
         linkProcessorHash = linkProcessorValue.hashCode();
      }

      // Folds the hashes in field order, multiplying by 31 at each step, and int overflow wraps
      // silently. Example: if only apiBaseUrl hashes to 2 and all others give 0, it is multiplied
      // three more times, giving 2 * 31 * 31 * 31 = 59582. If only linkProcessor hashes to 5 the
      // result is 5.
      return ((((((((((analyticsHash * 31 + factoryHash) * 31 + postLogoutHash) * 31 + localeHash) * 31 + sessionProviderHash) * 31 + refreshTokenDelegateHash) * 31 + apiLoyaltyClubHash) * 31 + apiClientAuthorizationHash) * 31 + apiBaseUrlHash) * 31 + userAgentHeaderValueHash) * 31 + clientHash) * 31 + linkProcessorHash;
   }

   public final PostLogoutOperation getPostLogoutOperation() {
      return this.postLogoutOperation;
   }

   public final RefreshTokenDelegate getRefreshTokenDelegate() {
      return this.refreshTokenDelegate;
   }

   public final SessionProvider getSessionProvider() {
      return this.sessionProvider;
   }

   public final String getUserAgentHeaderValue() {
      return this.userAgentHeaderValue;
   }

   public String toString() {
      // Prints every field, including apiClientAuthorization and the other API strings, using each
      // object's own toString, and starts with "Config(".
      return "Config(analytics=" + this.analytics + ", mainNavigationActivityDelegateFactory=" + this.mainNavigationActivityDelegateFactory + ", postLogoutOperation=" + this.postLogoutOperation + ", locale=" + this.locale + ", sessionProvider=" + this.sessionProvider + ", refreshTokenDelegate=" + this.refreshTokenDelegate + ", apiLoyaltyClub=" + this.apiLoyaltyClub + ", apiClientAuthorization=" + this.apiClientAuthorization + ", apiBaseUrl=" + this.apiBaseUrl + ", userAgentHeaderValue=" + this.userAgentHeaderValue + ", okHttpClient=" + this.okHttpClient + ", linkProcessor=" + this.linkProcessor + ")";
   }
}
