// Stand-in for the member API (not the real server): the offers endpoints.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.ZonedDateTime;

/**
 * The member API's offers (stand-in): the list, one offer, like and unlike, use with the till's
 * code (a wrong code refused, uses left counting down) and the share link; the carbon offer (the
 * member's reward, kept out of the list) is read and used with a code too. Each member's likes,
 * uses and running activations are kept on the member in memory; an expired or unknown token is
 * answered 401. A guest (no token) reads the list and an offer, unliked, with the offer's own uses.
 */
final class OffersRoutes {
    private OffersRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/members/me/offers", call -> {
            JsonObject member = memberOrGuest(call);
            if (member == null) return;
            JsonArray offers = new JsonArray();
            for (JsonElement offer : server.data.getAsJsonArray("offers")) {
                if (offer.getAsJsonObject().has("carbon")) continue;
                offers.add(view(offer.getAsJsonObject(), member));
            }
            call.json(200, offers);
        });
        server.route("GET", "/members/me/offers/(\\d+)", call -> {
            JsonObject member = memberOrGuest(call);
            JsonObject offer = member == null ? null : offer(server, call);
            if (offer != null) call.json(200, view(offer, member));
        });
        server.route("POST", "/members/me/offers/(\\d+)/like", call -> like(server, call, true));
        server.route("DELETE", "/members/me/offers/(\\d+)/like", call -> like(server, call, false));
        server.route("GET", "/members/me/offers/carbon", call -> {
            JsonObject member = member(call);
            if (member != null) call.json(200, view(carbon(server), member));
        });
        server.route("POST", "/members/me/offers/carbon/use", call -> {
            JsonObject member = member(call);
            if (member != null) use(server, call, carbon(server), member);
        });
        server.route("POST", "/members/me/offers/(\\d+)/use", call -> {
            JsonObject member = member(call);
            JsonObject offer = member == null ? null : offer(server, call);
            if (offer != null) use(server, call, offer, member);
        });
        server.route("GET", "/members/me/offers/(\\d+)/link", call -> {
            JsonObject offer = member(call) == null ? null : offer(server, call);
            if (offer == null) return;
            JsonObject link = new JsonObject();
            link.addProperty("link", offer.get("link").getAsString());
            call.json(200, link);
        });
    }

    /** Uses the offer with the body's code: refused when not usable or the code is wrong. */
    private static void use(StubServer server, StubServer.Call call, JsonObject offer, JsonObject member) throws IOException {
        JsonObject usage = usage(offer, member);
        JsonElement code = call.body().get("code");
        if (!usage.get("usable").getAsBoolean()) {
            call.error(409, "offer not usable");
        } else if (offer.has("code") && (code == null || !offer.get("code").getAsString().equals(code.getAsString()))) {
            call.error(422, "wrong code");
        } else {
            synchronized (server) {
                uses(member).addProperty(offer.get("id").getAsString(), used(offer, member) + 1);
                activations(member).addProperty(offer.get("id").getAsString(),
                        ZonedDateTime.now().plusSeconds(offer.get("activation_seconds").getAsInt()).toString());
            }
            call.json(200, usage(offer, member));
        }
    }

    /** The caller's member, or null after answering 401. */
    private static JsonObject member(StubServer.Call call) throws IOException {
        JsonObject member = call.member();
        if (member == null || call.tokenExpired()) {
            call.error(401, "unauthorized");
            return null;
        }
        return member;
    }

    /** A guest (no token) as an empty member, else as member(call). */
    private static JsonObject memberOrGuest(StubServer.Call call) throws IOException {
        return call.token() == null ? new JsonObject() : member(call);
    }

    private static JsonObject carbon(StubServer server) {
        for (JsonElement offer : server.data.getAsJsonArray("offers")) {
            if (offer.getAsJsonObject().has("carbon")) return offer.getAsJsonObject();
        }
        return null;
    }

    /** The offer of the path's id, or null after answering 404. */
    private static JsonObject offer(StubServer server, StubServer.Call call) throws IOException {
        for (JsonElement offer : server.data.getAsJsonArray("offers")) {
            if (offer.getAsJsonObject().get("id").getAsString().equals(call.pathGroup(1))) return offer.getAsJsonObject();
        }
        call.error(404, "no such offer");
        return null;
    }

    private static void like(StubServer server, StubServer.Call call, boolean liked) throws IOException {
        JsonObject member = member(call);
        JsonObject offer = member == null ? null : offer(server, call);
        if (offer == null) return;
        synchronized (server) {
            JsonArray likes = member.has("offer_likes") ? member.getAsJsonArray("offer_likes") : new JsonArray();
            member.add("offer_likes", likes);
            likes.remove(offer.get("id"));
            if (liked) likes.add(offer.get("id"));
        }
        call.exchange.sendResponseHeaders(204, -1);
    }

    private static JsonObject uses(JsonObject member) {
        if (!member.has("offer_uses")) member.add("offer_uses", new JsonObject());
        return member.getAsJsonObject("offer_uses");
    }

    /** The end of each offer's last activation, by offer id. */
    private static JsonObject activations(JsonObject member) {
        if (!member.has("offer_active_until")) member.add("offer_active_until", new JsonObject());
        return member.getAsJsonObject("offer_active_until");
    }

    private static int used(JsonObject offer, JsonObject member) {
        JsonElement used = uses(member).get(offer.get("id").getAsString());
        return used == null ? 0 : used.getAsInt();
    }

    private static JsonObject usage(JsonObject offer, JsonObject member) {
        JsonObject usage = new JsonObject();
        boolean inTime = ZonedDateTime.parse(offer.get("usable_since").getAsString()).isBefore(ZonedDateTime.now())
                && ZonedDateTime.parse(offer.get("usable_until").getAsString()).isAfter(ZonedDateTime.now());
        int left = Integer.MAX_VALUE;
        if (offer.has("max_uses")) {
            left = offer.get("max_uses").getAsInt() - used(offer, member);
            usage.addProperty("uses_left", left);
        }
        usage.addProperty("usable", inTime && left > 0);
        JsonElement activeUntil = activations(member).get(offer.get("id").getAsString());
        if (activeUntil != null && ZonedDateTime.parse(activeUntil.getAsString()).isAfter(ZonedDateTime.now())) {
            usage.add("active_until", activeUntil);
        }
        return usage;
    }

    /** The offer as the member sees it: its public fields, the member's like and usage. */
    private static JsonObject view(JsonObject offer, JsonObject member) {
        JsonObject view = offer.deepCopy();
        view.remove("code");
        view.remove("link");
        view.addProperty("liked", member.has("offer_likes") && member.getAsJsonArray("offer_likes").contains(offer.get("id")));
        view.add("usage", usage(offer, member));
        return view;
    }
}
