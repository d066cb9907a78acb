// Stand-in for the member API (not the real server): the version check and the club's terms.
package stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in for the member API's start-up checks (not the real server): the version check compares
 * the app's version code with the data's "app_versions" of its platform, and the club's "terms"
 * are read and accepted by the member whose token the request carries.
 */
final class LaunchRoutes {
    private LaunchRoutes() {
    }

    static void register(StubServer server) {
        server.route("GET", "/api/v1/app/version", call -> {
            String platform = call.query("platform");
            JsonObject versions = server.data().getAsJsonObject("app_versions");
            if (platform == null || !versions.has(platform)) {
                call.error(404, "Plataforma desconocida");
                return;
            }
            long code;
            try {
                code = Long.parseLong(call.query("version_code"));
            } catch (NumberFormatException e) {
                call.error(400, "Falta la versión");
                return;
            }
            JsonObject version = versions.getAsJsonObject(platform);
            String update = code < version.get("minimum").getAsLong() ? "required"
                    : code < version.get("latest").getAsLong() ? "available" : "none";
            JsonObject answer = new JsonObject();
            answer.addProperty("update", update);
            answer.add("store_url", version.get("store_url"));
            call.json(200, answer);
        });

        server.route("GET", "/api/v1/user/consents", call -> {
            JsonObject member = IdentityRoutes.signedIn(call);
            if (member == null) return;
            call.json(200, consents(server, member));
        });

        server.route("POST", "/api/v1/user/consents", call -> {
            JsonObject member = IdentityRoutes.signedIn(call);
            if (member == null) return;
            JsonObject terms = server.data().getAsJsonObject("terms");
            JsonObject body = call.body();
            if (!body.has("version") || !body.get("version").getAsString().equals(terms.get("version").getAsString())) {
                call.error(409, "Las condiciones han cambiado");
                return;
            }
            synchronized (server) {
                member.add("accepted_terms", terms.get("version"));
            }
            call.json(200, consents(server, member));
        });
    }

    private static synchronized JsonObject consents(StubServer server, JsonObject member) {
        JsonObject terms = server.data().getAsJsonObject("terms");
        JsonObject answer = terms.deepCopy();
        answer.addProperty("accepted", member.has("accepted_terms")
                && member.get("accepted_terms").getAsInt() == terms.get("version").getAsInt());
        return answer;
    }
}
