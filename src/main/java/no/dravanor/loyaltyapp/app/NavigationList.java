/*
 * Supplies the navigation actions for the drawer and toolbar by delegating to a
 * ScopedNavigationActionProvider over a static list of eight actions built once, at class load.
 * Each instance picks its starting scope from whether a session exists when it is constructed.
 * LogoutAction and SessionChangeListener then switch it through useLoggedOutScope and
 * useLoggedInScope, so what getActions returns follows sign-in and sign-out.
 */
package no.dravanor.loyaltyapp.app;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import lib.app.shared.modules.common.core.navigation.ActionBuilder;
import lib.app.shared.modules.common.core.navigation.ActionItemBuilder;
import lib.app.shared.modules.common.core.navigation.NavigationAction;
import lib.app.shared.modules.common.core.navigation.ScopedNavigationActionProvider;
import lib.app.shared.modules.common.core.navigation.item.NavigationItem;
import lib.app.shared.modules.common.core.navigation.provider.NavigationActionProvider;

import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.identity.login.LoginActivity;
import no.dravanor.loyaltyapp.components.identity.memberCardQrCode.MemberCardQrCodeActivity;
import no.dravanor.loyaltyapp.components.identity.profile.ProfileActivity;
import no.dravanor.loyaltyapp.components.offers.views.offers.OffersActivity;
import no.dravanor.loyaltyapp.parque_principado.R;

public final class NavigationList implements NavigationActionProvider {
  /**
   * Shared by every instance and filled once by the static block below. Field initialisers and
   * static blocks run in textual order, so this list and actionBuilder exist before that block
   * uses them.
   */
  private static final ArrayList<NavigationAction> ACTIONS = new ArrayList<>();
  private static final ActionBuilder actionBuilder = new ActionBuilder();
  /**
   * Wraps the shared ACTIONS list; scope changes on this instance go through it and affect only
   * this instance's provider.
   */
  private final ScopedNavigationActionProvider scopedNavigationProvider;

  /**
   * The starting scope follows the session at construction time: a null session gives scope 5
   * through useLoggedOutScope, and any other value gives scope 3 through useLoggedInScope.
   */
  public NavigationList(SessionProvider sessionProvider) {
    Intrinsics.checkNotNullParameter(sessionProvider, "sessionProvider");
    this.scopedNavigationProvider = new ScopedNavigationActionProvider(ACTIONS);
    if (sessionProvider.getSession() == null) {
      this.useLoggedOutScope();
    } else {
      this.useLoggedInScope();
    }

  }

  @Override
  public List<NavigationAction> getActions(Context context) {
    Intrinsics.checkNotNullParameter(context, "context");
    List<NavigationAction> actions = this.scopedNavigationProvider.getActions(context);
    Intrinsics.checkNotNullExpressionValue(actions, "scopedNavigationActionProvider.getActions(context)");
    return actions;
  }

  /**
   * Called by LogoutAction on sign-out and by the constructor when no session exists.
   */
  public final void useLoggedOutScope() {
    this.scopedNavigationProvider.setScope(5);
  }

  /**
   * Called by SessionChangeListener when a session arrives and by the constructor when one already
   * exists.
   */
  public final void useLoggedInScope() {
    this.scopedNavigationProvider.setScope(3);
  }

  // Drawer entries in display order; icons are drawable resource ids.
  static {
    // The array size must equal the eight items written below; their index gives their position in
    // ACTIONS.
    NavigationItem[] items = new NavigationItem[8];
    ActionItemBuilder homeItem = actionBuilder.create(HomeWebActivity.class);
    homeItem.setTitle(R.string.title_home_activity);
    homeItem.setIcon(2131165530);
    homeItem.showInDrawer();
    items[0] = homeItem.build();
    ActionItemBuilder memberCardItem = actionBuilder.create(MemberCardQrCodeActivity.class);
    memberCardItem.setTitle(R.string.title_member_card_activity);
    memberCardItem.setIcon(2131165547);
    memberCardItem.showInDrawer();
    items[1] = memberCardItem.build();
    ActionItemBuilder offersItem = actionBuilder.create(OffersActivity.class);
    offersItem.setTitle(R.string.title_offers_activity);
    offersItem.setIcon(2131165561);
    offersItem.showInDrawer();
    items[2] = offersItem.build();
    ActionItemBuilder servicesItem = actionBuilder.create(ServicesWebActivity.class);
    servicesItem.setTitle(R.string.title_services_activity);
    servicesItem.setIcon(2131165583);
    servicesItem.showInDrawer();
    items[3] = servicesItem.build();
    ActionItemBuilder eventsItem = actionBuilder.create(EventsWebActivity.class);
    eventsItem.setTitle(R.string.title_events_activity);
    // This is the only icon given as a named resource rather than a numeric id.
    eventsItem.setIcon(R.drawable.ic_events_alt);
    eventsItem.showInDrawer();
    items[4] = eventsItem.build();
    ActionItemBuilder moreInfoItem = actionBuilder.create(MoreInfoWebActivity.class);
    moreInfoItem.setTitle(R.string.title_more_info_activity);
    moreInfoItem.setIcon(2131165552);
    moreInfoItem.showInDrawer();
    items[5] = moreInfoItem.build();
    // Login is the only item created through createScoped, with scope 1, and it is never marked
    // showInDrawer; display policy 4 is the only display setting it gets.
    ActionItemBuilder loginItem = actionBuilder.createScoped(1, LoginActivity.class);
    loginItem.setTitle(R.string.title_login_activity);
    loginItem.setIcon(2131165540);
    loginItem.setDisplayPolicy(4);
    items[6] = loginItem.build();
    // Profile is the only item shown in both the drawer and the toolbar, and it has display policy
    // 2.
    ActionItemBuilder profileItem = actionBuilder.create(ProfileActivity.class);
    profileItem.setTitle(R.string.title_profile_activity);
    profileItem.setIcon(2131165575);
    profileItem.showInDrawer();
    profileItem.showInToolbar();
    profileItem.setDisplayPolicy(2);
    items[7] = profileItem.build();
    // Adds the eight items to ACTIONS in array order; the block runs once per class load.
    ACTIONS.addAll(CollectionsKt.listOf(items));
  }
}
