// Stand-in for the member API (not the real server): the games endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The games endpoints of the member-API stand-in (not the real server), from the "games" section
 * of data.json: the guest games for anyone; a member's own games for a valid bearer token, status
 * 460 for an expired one.
 */
public final class GamesRoutes {
    private GamesRoutes() {
    }

    public static void register(StubServer server) {
        JsonObject games = server.data.getAsJsonObject("games");
        server.route("GET", "/members/guest/games", call -> call.json(200, list(games.get("guest"))));
        server.route("GET", "/members/me/games", call -> {
            JsonObject member = call.member();
            if (call.tokenExpired()) {
                call.error(460, "token expired");
            } else if (member == null) {
                call.error(401, "unauthorized");
            } else {
                JsonElement own = games.getAsJsonObject("members").get(member.get("member_id").getAsString());
                call.json(200, list(own == null ? new JsonArray() : own));
            }
        });
    }

    private static JsonObject list(JsonElement games) {
        JsonObject response = new JsonObject();
        response.add("games", games);
        return response;
    }
}
