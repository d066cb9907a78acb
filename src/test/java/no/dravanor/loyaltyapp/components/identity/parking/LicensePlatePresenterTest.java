/*
 * Tests LicensePlatePresenter with its real interactors against TestServer, each presenter acting
 * for the member whose token the test passes in. The recording view flattens every setState into
 * one string: a state other than LOADED by its name, and LOADED with its items. In that list, + is
 * the add marker and new: prefixes an entry not yet registered. Tests usually initialize, clear
 * shown, then check only what the following calls produce.
 */
package no.dravanor.loyaltyapp.components.identity.parking;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import no.dravanor.loyaltyapp.components.identity.Authenticator;
import no.dravanor.loyaltyapp.components.identity.IdentityTestSupport;
import no.dravanor.loyaltyapp.components.identity.api.IdentityManager;
import no.dravanor.loyaltyapp.components.identity.parking.interactor.UserLicensePlatesInteractor;
import no.dravanor.loyaltyapp.components.identity.profile.interactor.ProfileUpdateInteractor;
import no.dravanor.loyaltyapp.components.identity.session.AccessToken;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class LicensePlatePresenterTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> shown = new ArrayList<>();
    /**
     * How many times the presenter invoked its sign-out callback.
     */
    private int signedOut;

    @Before
    public void setUp() {
        IdentityTestSupport.runRxImmediately();
    }

    @After
    public void tearDown() {
        IdentityTestSupport.resetRx();
    }

    /** A presenter with the real interactors for the member whose token the session holds. */
    private LicensePlatePresenter presenter(String token) {
        SessionProvider sessionProvider = new SessionProvider(context);
        sessionProvider.setSession(new AccessToken(token, "r", new AccessToken.Customer(null)));
        Authenticator authenticator = new Authenticator(sessionProvider);
        IdentityManager api = IdentityTestSupport.identityManager(context);
        // One EventBus is shared by ProfileUpdateInteractor and the presenter. It is new for each
        // presenter, so no events pass between presenters.
        EventBus eventBus = new EventBus();
        LicensePlatePresenter presenter = new LicensePlatePresenter(new UserLicensePlatesInteractor(api, authenticator),
                () -> signedOut++, new ProfileUpdateInteractor(api, authenticator, eventBus), eventBus);
        presenter.attachView(new LicensePlateView() {
            @Override public void setState(State state, List<? extends LicensePlateItem> data) {
                List<String> items = new ArrayList<>();
                for (LicensePlateItem item : data) {
                    items.add(item instanceof AddPlateMarker ? "+" : item instanceof NotRegisteredLPN ? "new:" + item.getText() : item.getText());
                }
                shown.add(state == State.LOADED ? "LOADED " + items : state.name());
            }
            @Override public void showResult(Result result) { shown.add(result.name()); }
            @Override public void setPlateText(int index, String text) { shown.add("text " + index + " " + text); }
        });
        return presenter;
    }

    @Test
    public void loadGivesABlankEntryWithoutPlatesAndTheSavedPlatesOtherwise() {
        presenter("ana-token").initialize();
        presenter("marta-token").initialize();

        // A member with no saved plates is offered one blank entry before the add marker. A member
        // with plates sees them without a blank entry.
        assertEquals(List.of("LOADING", "LOADED [new:, +]", "LOADING", "LOADED [1234ABC, 5678DEF, +]"), shown);
    }

    @Test
    public void addRefusesABlankEntryAndADuplicate() {
        LicensePlatePresenter presenter = presenter("marta-token");
        presenter.initialize();
        shown.clear();
        // The first add appends a blank entry at index 2, and the second is refused because that
        // entry is still blank. Once it holds 1234ABC, already saved at index 0, add is refused as
        // a duplicate. updatePlateText records nothing.
        presenter.addLicensePlate();
        presenter.addLicensePlate();
        presenter.updatePlateText(2, "1234ABC");
        presenter.addLicensePlate();

        assertEquals(List.of("LOADED [1234ABC, 5678DEF, new:, +]", "BlankLPNError", "DuplicatedLPNError"), shown);
    }

    @Test
    public void clickShowsASavedPlateAndRemoveTakesItOut() {
        LicensePlatePresenter presenter = presenter("marta-token");
        presenter.initialize();
        shown.clear();
        presenter.onPlateClicked(0);
        // The click only fills in the text for index 0. Removing that plate re-renders from the
        // one saved plate left, with no blank entry added.
        presenter.removePlate(0);

        assertEquals(List.of("text 0 1234ABC", "LOADED [5678DEF, +]"), shown);
    }

    @Test
    public void saveRegistersThePlatesAndSavingWithoutThemUnregisters() {
        LicensePlatePresenter presenter = presenter("pedro-token");
        presenter.initialize();
        shown.clear();
        presenter.updatePlateText(0, "9999ZZZ");
        presenter.saveLicensePlates();
        // Removing the only plate empties the list, so a blank entry takes its place, and saving
        // that then unregisters.
        presenter.removePlate(0);
        presenter.saveLicensePlates();

        // Each save shows LOADING and its result, then a reload shows LOADING and the list as the
        // server now holds it.
        assertEquals(List.of("LOADING", "RegisterSuccess", "LOADING", "LOADED [9999ZZZ, +]",
                "LOADED [new:, +]", "LOADING", "UnregisterSuccess", "LOADING", "LOADED [new:, +]"), shown);
    }

    @Test
    public void aSaveAnsweredWhileAwayShowsOnReturnOnce() {
        LicensePlatePresenter presenter = presenter("pedro-token");
        try {
            presenter.initialize();
            presenter.updatePlateText(0, "9999ZZZ");
            // The same view object is kept so it can be attached again after the save made while
            // detached.
            LicensePlateView view = presenter.getLicensePlateFragment();
            presenter.detachView();
            presenter.saveLicensePlates();
            // Cleared after the save, so what remains is only what the re-attached view receives.
            shown.clear();
            presenter.attachView(view);
            presenter.detachView();
            // The second attach adds nothing: the pending result is delivered once, together with
            // the reload it triggers.
            presenter.attachView(view);

            assertEquals(List.of("RegisterSuccess", "LOADING", "LOADED [9999ZZZ, +]"), shown);
        } finally {
            // Runs even if the assertion fails. This test leaves the plate registered, so removing
            // the attributes the save gave the fourth member restores TestServer's shared data for
            // later tests.
            TestServer.get().data().getAsJsonArray("members").get(3).getAsJsonObject().remove("attributes");
        }
    }

    @Test
    public void expiredSessionSignsOut() {
        presenter("expired-token").initialize();

        // An expired token ends the load with SessionExpired and calls the sign-out callback
        // exactly once.
        assertEquals(List.of("LOADING", "SessionExpired"), shown);
        assertEquals(1, signedOut);
    }
}
