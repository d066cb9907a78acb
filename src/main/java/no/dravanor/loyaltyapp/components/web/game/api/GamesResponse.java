/*
 * Wraps the "games" JSON array that both GameApi calls return;
 * GameItem.GameItemCompanion.toGameItems turns it into view items.
 */
package no.dravanor.loyaltyapp.components.web.game.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * A response object with games list
 */
public final class GamesResponse {

    /**
     * A list of games items for response
     */
    @SerializedName("games")
    @Expose
    private List<GameItemResponse> games;

    /**
     * Returns the deserialized list itself, which is null when the "games" key is absent.
     */
    public List<GameItemResponse> getGames() {
        return games;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GamesResponse)) return false;
        GamesResponse that = (GamesResponse) other;
        // Equality and hash depend only on the list, which compares its elements one by one using
        // GameItemResponse.equals.
        return Intrinsics.areEqual(games, that.games);
    }

    @Override
    public int hashCode() {
        return games != null ? games.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "GamesRRO(games=" + games + ')';
    }
}
