/*
 * Checks the list states of OffersViewModel, which reads offers through an OffersRepository
 * against TestServer. A forever observer appends every value of its state LiveData to the states
 * list. The trampoline rule makes load and filter changes finish synchronously, so the list holds
 * the exact sequence when asserted.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.OkHttpClient;
import shared.loyalty.core.common.config.OffersSettings;
import no.dravanor.loyaltyapp.components.offers.RxTrampoline;
import stubs.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OffersViewModelTest {
    private final List<OffersViewState> states = new ArrayList<>();

    private OffersViewModel viewModel(String token) {
        // Reuses the presenter test's settings, with no analytics and a logout callback that does
        // nothing.
        OffersSettings settings = OfferDetailsPresenterTest.settings(token, null, () -> { });
        OffersViewModel viewModel = new OffersViewModel(new OffersRepository(settings, new OkHttpClient()));
        // observeForever needs no lifecycle owner, so every state change reaches the list while
        // the test runs.
        viewModel.getState().observeForever(states::add);
        return viewModel;
    }

    @Rule
    public final RxTrampoline rx = new RxTrampoline();

    @Before
    public void setUp() {
        TestServer.get();
    }


    @Test
    public void listStatesFollowTheOffersAndTheFilter() {
        OffersViewModel viewModel = viewModel("ana-token");
        viewModel.load();
        // The server holds three offers for this token.
        assertEquals(3, viewModel.getOffers().getValue().size());
        // Liked-only gives NO_FILTER_RESULTS, so none of the three offers passes that filter, and
        // turning the filter off brings CONTENT back; the list is compared whole, so any extra
        // emission fails the test.
        viewModel.setLikedOnly(true);
        viewModel.setLikedOnly(false);
        assertEquals(Arrays.asList(OffersViewState.LOADING, OffersViewState.CONTENT,
                OffersViewState.NO_FILTER_RESULTS, OffersViewState.CONTENT), states);
    }

    @Test
    public void refusedSessionShowsTheError() {
        viewModel("expired-token").load();
        assertEquals(Arrays.asList(OffersViewState.LOADING, OffersViewState.ERROR), states);
    }
}
