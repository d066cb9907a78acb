// Stand-in for the member API (not the real server): the profile attributes.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the member API's profile attributes (not the real server): each member's
 * "attributes" in data.json, by name, read and replaced by the member whose token the request
 * carries. An expired or unknown token answers 401.
 */
final class ProfileRoutes {
    private ProfileRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/api/v1/user/attributes/([a-z_]+)", call -> {
            JsonObject member = IdentityRoutes.signedIn(call);
            if (member == null) return;
            call.json(200, values(member, call.pathGroup(1)));
        });

        server.route("PUT", "/api/v1/user/attributes/([a-z_]+)", call -> {
            JsonObject member = IdentityRoutes.signedIn(call);
            if (member == null) return;
            String text = new String(call.exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JsonArray values = new JsonParser().parse(text).getAsJsonArray();
            for (JsonElement value : values) {
                if (value.getAsJsonObject().get("value").getAsString().trim().isEmpty()) {
                    call.error(422, "Hay un valor vacío");
                    return;
                }
            }
            synchronized (server) {
                if (!member.has("attributes")) member.add("attributes", new JsonObject());
                member.getAsJsonObject("attributes").add(call.pathGroup(1), values);
            }
            call.json(200, values);
        });
    }

    private static synchronized JsonArray values(JsonObject member, String name) {
        JsonObject attributes = member.getAsJsonObject("attributes");
        return attributes != null && attributes.has(name) ? attributes.getAsJsonArray(name) : new JsonArray();
    }
}
