package no.dravanor.loyaltyapp.components.web.game.api;

import h.d.b.x.Expose;
import h.d.b.x.SerializedName;

import java.util.List;

import l.d0.d.Intrinsics;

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

    public List<GameItemResponse> getGames() {
        return games;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof GamesResponse)) return false;
        GamesResponse that = (GamesResponse) other;
        return Intrinsics.a(games, that.games);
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
