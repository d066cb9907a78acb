/*
 * Post-authentication operation that, for each new session, switches navigation to the logged-in
 * scope, subscribes push updates with the access token and resets offers. It is the sign-in
 * counterpart of LogoutAction.execute.
 */
package no.dravanor.loyaltyapp.app;

import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.offers.OffersManager;

import no.dravanor.loyaltyapp.components.identity.PostAuthenticationOperation;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.pusher.PusherManager;

public final class SessionChangeListener implements PostAuthenticationOperation {
  private final NavigationList navigationList;

  @Override
  public void onSessionChanged(AccessToken session) {
    // A null session throws before navigation, push or offers change.
    Intrinsics.checkNotNullParameter(session, "session");
    this.navigationList.useLoggedInScope();
    PusherManager.Companion.subscribe(session);
    OffersManager.Companion.reset();
  }

  public SessionChangeListener(NavigationList navigationList) {
    Intrinsics.checkNotNullParameter(navigationList, "navigationList");
    this.navigationList = navigationList;
  }
}
