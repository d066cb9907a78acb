/*
 * Immutable view model for one game row, built from a GameItemResponse and used by GameAdapter and
 * GameChooseActivity. The constructor requires a non-null name and url, so a response entry
 * missing either one fails during conversion. It does not fail later, when the row is bound or the
 * game is launched. GameItemCompanion.toGameItems converts a whole GamesResponse into a list in
 * the same order.
 */
package no.dravanor.loyaltyapp.components.web.game.view;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

import no.dravanor.loyaltyapp.components.web.game.api.GameItemResponse;
import no.dravanor.loyaltyapp.components.web.game.api.GamesResponse;

/**
 *  An item object of whole games list
 */
public final class GameItem {
    /**
     * A single shared converter; callers reach toGameItems through GameItem.Companion.
     */
    public static final GameItemCompanion Companion = new GameItemCompanion(null);
    private final int id;
    private final String name;
    private final String url;
    /**
     * Only preview may be null; GameAdapter skips the image load when it is.
     */
    private final String preview;

    public GameItem(int id, String name, String url, String preview) {
        // Throws when name or url is null; id and preview are not checked.
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(url, "url");
        this.id = id;
        this.name = name;
        this.url = url;
        this.preview = preview;
    }

    public GameItem(GameItemResponse response) {
        // Copies the four values unchanged, so the null checks above apply directly to the
        // response's fields.
        this(response.getId(), response.getName(), response.getUrl(), response.getPreview());
    }

    public final String getName() {
        return this.name;
    }

    public final String getPreview() {
        return this.preview;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GameItem)) return false;
        GameItem that = (GameItem)other;
        // Two null strings compare equal here, matching the 0 that hashCode uses for null.
        return this.id == that.id && Intrinsics.areEqual(this.name, that.name) && Intrinsics.areEqual(this.url, that.url) && Intrinsics.areEqual(this.preview, that.preview);
    }

    public int hashCode() {
        int result = this.id;
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.url != null ? this.url.hashCode() : 0);
        result = result * 31 + (this.preview != null ? this.preview.hashCode() : 0);
        return result;
    }

    public String toString() {
        return "GameItem(id=" + this.id + ", name=" + this.name + ", url=" + this.url + ", preview=" + this.preview + ")";
    }

    public static final class GameItemCompanion {
        private GameItemCompanion() {
        }

        public List<GameItem> toGameItems(GamesResponse itemsRRO) {
            Intrinsics.checkNotNullParameter(itemsRRO, "itemsRRO");
            List<GameItemResponse> games = itemsRRO.getGames();
            // collectionSizeOrDefault sizes the ArrayList to the list's size and uses 10 only for
            // an iterable that is not a collection. A list of 3 games gives a capacity of 3.
            ArrayList<GameItem> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(games, 10));
            // Keeps the response order. One entry failing the constructor checks stops the whole
            // conversion.
            for (GameItemResponse game : games) {
                list.add(new GameItem(game));
            }
            return list;
        }

        /**
         * Takes a marker argument only so that Companion's initializer can reach the private
         * constructor; the argument is ignored.
         */
        public GameItemCompanion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
