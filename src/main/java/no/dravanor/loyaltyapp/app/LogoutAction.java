/*
 * Post-logout operation that returns the app to a signed-out state and opens the login screen.
 * execute switches navigation to the logged-out scope, unsubscribes push updates, resets offers
 * and clears the stored session. It then records the logout and starts LoginActivity. It undoes
 * what SessionChangeListener sets up on sign-in.
 */
package no.dravanor.loyaltyapp.app;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.analytics.api.IdentityAnalytics;
import lib.app.shared.modules.offers.OffersManager;

import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.session.PostLogoutOperation;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;

public final class LogoutAction implements PostLogoutOperation {
  private final Context context;
  private final NavigationList navigationList;
  private final SessionProvider sessionProvider;
  private final IdentityAnalytics identityAnalytics;

  @Override
  public void execute() {
    this.navigationList.useLoggedOutScope();
    PusherManager.Companion.unsubscribe();
    OffersManager.Companion.reset();
    // Cleared after navigation and push have been switched off, and before the login screen
    // starts, so that screen finds no session.
    this.sessionProvider.clearSession();
    this.identityAnalytics.trackLogout();
    Intent intent = new Intent(this.context, LoginActivity.class);
    // NEW_TASK allows starting from a non-activity Context, and with CLEAR_TASK it removes every
    // existing activity in the task, so Back cannot return to signed-in screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    this.context.startActivity(intent);
  }

  /**
   * All four collaborators are required; a null argument throws before any field is set.
   */
  public LogoutAction(Context context, NavigationList navigationList, SessionProvider sessionProvider, IdentityAnalytics identityAnalytics) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(navigationList, "navigationList");
    Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
    Intrinsics.checkNotNullParameter(identityAnalytics, "identityAnalytics");
    this.context = context;
    this.navigationList = navigationList;
    this.sessionProvider = sessionProvider;
    this.identityAnalytics = identityAnalytics;
  }
}
