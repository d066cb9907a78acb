/*
 * Shows the member's offers in a two-column grid, fed by OffersViewModel through LiveData.
 * onCreate injects the dependencies, sets up the grid and the liked-only check box, and observes
 * the offers and the state. onResume asks the view model to load, and onDestroy drops its running
 * requests. The adapter binds each offer's image, used mark and texts, and a tap starts
 * OfferDetailsActivity with the offer's id.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import core.common.app.base.navigation.activity.delegate.NavigationDelegate;
import core.common.app.base.ui.menu.RightOptionsMenuHandler;
import loyalty.platform.app.modules.offers.R;
import loyalty.platform.app.modules.offers.di.OffersModule;
import loyalty.platform.app.modules.offers.di.component.DaggerOffersComponent;
import loyalty.platform.app.modules.offers.di.module.OffersActivityModule;
import no.dravanor.loyaltyapp.components.identity.session.SessionProvider;
import no.dravanor.loyaltyapp.components.offers.api.rro.OfferRRO;
import com.squareup.picasso.Picasso;

import no.dravanor.loyaltyapp.components.offers.tools.presentation.ImageViewsKt;
import no.dravanor.loyaltyapp.components.offers.views.offerDetails.OfferDetailsActivity;
import shared.loyalty.core.common.config.OffersSettings;

/**
 * The member's offers: loading, empty, no filter results, error or the list, in which the first
 * offer spans the row and the others take half of it. An offer opens its details.
 */
public final class OffersActivity extends AppCompatActivity {
    /**
     * Row width of a list item: SIZE_1 takes the whole row and SIZE_2 half of it, by way of the
     * span lookup in onCreate.
     */
    public enum ItemSize {
        SIZE_1,
        SIZE_2
    }

    public NavigationDelegate router;
    public OffersViewModel offersViewModel;
    /**
     * Only its session is read here, to decide whether the liked-only filter shows.
     */
    public SessionProvider postLogoutOperation;
    public OffersSettings offersSettings;
    public RightOptionsMenuHandler rightOptionsMenuHandler;
    private final OffersAdapter adapter = new OffersAdapter();

    /**
     * Injection runs before super.onCreate and before every use of the public fields, which stay
     * null until it has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DaggerOffersComponent.builder().offersModule(OffersModule.INSTANCE.create(getApplication()))
                .offersActivityModule(new OffersActivityModule(this)).build().inject(this);
        super.onCreate(savedInstanceState);
        router.setContentLayout(R.layout.activity_offers);
        setTitle(R.string.title_offers_activity);
        RecyclerView list = findViewById(R.id.rv_offers);
        // Two spans per row, so a full-row item takes both and a half-row item takes one.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Goes through the lookup array: position 0 gives SIZE_1, case 1, span 2; position
                // 5 gives SIZE_2, case 2, which falls to the default, span 1.
                switch (OffersActivityItemSizeSwitchMap.ITEM_SIZE[itemSize(position).ordinal()]) {
                    case 1:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        CheckBox likedOnly = findViewById(R.id.cb_liked_only);
        // Likes belong to a member: the filter shows only with a session.
        likedOnly.setVisibility(postLogoutOperation.getSession() != null ? View.VISIBLE : View.GONE);
        // Only the flag goes to the view model, which rebuilds the shown list itself.
        likedOnly.setOnCheckedChangeListener((button, checked) -> offersViewModel.setLikedOnly(checked));
        offersViewModel.getOffers().observe(this, adapter::setOffers);
        offersViewModel.getState().observe(this, this::showState);
    }

    /**
     * Only the first position spans the row; every later one is half width, so offers after the
     * first sit two to a row.
     */
    static ItemSize itemSize(int position) {
        return position == 0 ? ItemSize.SIZE_1 : ItemSize.SIZE_2;
    }

    /**
     * Exactly one of the five views is visible for each state; a null state hides them all.
     */
    private void showState(OffersViewState state) {
        findViewById(R.id.offers_loading).setVisibility(state == OffersViewState.LOADING ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_offers_empty).setVisibility(state == OffersViewState.EMPTY ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_offers_no_results).setVisibility(state == OffersViewState.NO_FILTER_RESULTS ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_offers_error).setVisibility(state == OffersViewState.ERROR ? View.VISIBLE : View.GONE);
        findViewById(R.id.rv_offers).setVisibility(state == OffersViewState.CONTENT ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        router.onResume();
        // Loaded on every return too, so likes and uses changed in an offer's details show.
        offersViewModel.load();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        offersViewModel.clear();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        rightOptionsMenuHandler.onCreateOptionsMenu(menu, getMenuInflater());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The navigation router gets the item first, then the right menu handler, and only if
        // neither takes it does the default handling run.
        return router.onOptionsItemSelected(item) || rightOptionsMenuHandler.onOptionsItemSelected(item, this)
                || super.onOptionsItemSelected(item);
    }

    private void open(OfferRRO offer) {
        // The details screen gets only the id under OFFER_ID, not the offer itself.
        startActivity(new Intent(this, OfferDetailsActivity.class).putExtra("OFFER_ID", offer.getId()));
    }

    private final class OffersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<OfferRRO> offers = new ArrayList<>();

        /**
         * Keeps the given list itself, not a copy, and redraws every row, as no item-level change
         * is worked out.
         */
        void setOffers(List<OfferRRO> offers) {
            this.offers = offers;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // views are looked up again on every bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_offer, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            OfferRRO offer = offers.get(position);
            ImageView image = holder.itemView.findViewById(R.id.iv_offer_image);
            // The offer id becomes the image's transition name, so each image's name is distinct
            // as long as the ids are.
            image.setTransitionName(String.valueOf(offer.getId()));
            // Without a thumbnail the placeholder drawable is loaded instead, so a recycled view
            // never keeps the previous offer's picture.
            Picasso picasso = Picasso.with(OffersActivity.this);
            (offer.getThumbnailImage() != null ? picasso.load(offer.getThumbnailImage()) : picasso.load(R.drawable.offer_placeholder)).into(image);
            // Both branches are needed because views are recycled: a used mark from an earlier
            // offer would otherwise stay on this one.
            if (offer.isUsedOrSoldOut()) {
                ImageViewsKt.markAsUsed(image);
            } else {
                ImageViewsKt.markAsUnused(image);
            }
            ((TextView) holder.itemView.findViewById(R.id.tv_caption)).setText(offer.getDisplay() == null ? null : offer.getDisplay().getCaption());
            ((TextView) holder.itemView.findViewById(R.id.tv_header)).setText(offer.getDisplay() == null ? null : offer.getDisplay().getHeader());
            // The listener captures this bind's offer, so a recycled view opens the offer it now
            // shows.
            holder.itemView.setOnClickListener(view -> open(offer));
        }

        @Override
        public int getItemCount() {
            return offers.size();
        }
    }
}
