/*
 * Binds a list of GameItem to RecyclerView rows. Each row shows a preview image loaded by Picasso,
 * the game name and a button. A click passes the item and the adapter's current item count to the
 * callback given at construction. GameChooseActivity uses that count to decide how the game screen
 * is launched. setItems replaces the whole list and redraws every row.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import no.dravanor.loyaltyapp.components.web.WebColorIds;
import no.dravanor.loyaltyapp.components.web.WebLayoutIds;
import no.dravanor.loyaltyapp.components.web.WebIds;

public final class GameAdapter extends RecyclerView.Adapter<GameAdapter.GameViewHolder> {
    private List<GameItem> items;
    /**
     * Stored as the exact type so that invoke can be called with a GameItem and an Integer. The
     * constructor accepts wider, contravariant parameter types.
     */
    private final Function2<GameItem, Integer, Unit> onItemClickListener;

    public GameAdapter(List<GameItem> items, Function2<? super GameItem, ? super Integer, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(items, "items");
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.items = items;
        this.onItemClickListener = (Function2<GameItem, Integer, Unit>) onItemClickListener;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        Intrinsics.checkNotNullParameter(parent, "viewGroup");
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(WebLayoutIds.itemGame, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new GameViewHolder(view);
    }

    public final void setItems(List<GameItem> items) {
        Intrinsics.checkNotNullParameter(items, "items");
        this.items = items;
        // notifyDataSetChanged rebinds every row and runs no per-item animations.
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(GameViewHolder viewHolder, int size) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        GameItem game = this.items.get(size);
        String preview = game.getPreview();
        // A null preview skips the image request. Otherwise fit and centerCrop scale the image to
        // the ImageView, and webViewBackground is shown if the load fails.
        if (preview != null) {
            Picasso.with(viewHolder.getPreview().getContext()).load(preview).fit().centerCrop()
                    .error(WebColorIds.webViewBackground).into(viewHolder.getPreview());
        }
        viewHolder.getTitle().setText(game.getName());

        viewHolder.getButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Passes the total item count, not the row position. With three items every click
                // sends 3, so launchGame never treats the click as the single-game case.
                onItemClickListener.invoke(game, getItemCount());
            }
        });
    }

    /**
     * Looks up the three child views once per inflated row, so binding does not search the view
     * hierarchy again. Each lookup throws if the layout lacks its id.
     */
    public static final class GameViewHolder extends RecyclerView.ViewHolder {
        private final View button;
        private final ImageView preview;
        private final TextView title;

        public GameViewHolder(View view) {
            super(view);
            Intrinsics.checkNotNullParameter(view, "view");
            View buttonById = view.findViewById(WebIds.item_game_button);
            Intrinsics.checkNotNullExpressionValue(buttonById, "view.findViewById(R.id.item_game_button)");
            this.button = buttonById;
            View previewById = view.findViewById(WebIds.item_game_preview);
            Intrinsics.checkNotNullExpressionValue(previewById, "view.findViewById(R.id.item_game_preview)");
            this.preview = (ImageView)previewById;
            View titleById = view.findViewById(WebIds.item_game_title);
            Intrinsics.checkNotNullExpressionValue(titleById, "view.findViewById(R.id.item_game_title)");
            this.title = (TextView)titleById;
        }

        public final View getButton() {
            return button;
        }

        public final ImageView getPreview() {
            return preview;
        }

        public final TextView getTitle() {
            return title;
        }
    }
}
