// Stand-in for the member API (not the real server): sign-in, user, mails and token refresh.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the member API's identity endpoints (not the real server): sign-in checked against
 * the members of data.json, the user, verification mail, password reset, magic link and token
 * refresh. Mails are not delivered: each one is appended to the data's "outbox".
 */
final class IdentityRoutes {
    private IdentityRoutes() {
    }

    static void register(StubServer server) {
        // Refresh tokens handed out by this server, with the member each belongs to.
        Map<String, JsonObject> refreshTokens = new HashMap<>();

        server.route("POST", "/api/v1/auth/login", call -> {
            JsonObject body = call.body();
            JsonObject member = memberByEmail(server, text(body, "email"));
            if (member == null || !member.get("password").getAsString().equals(text(body, "password"))) {
                call.error(401, "Email o contraseña incorrectos");
                return;
            }
            call.json(200, session(server, refreshTokens, member));
        });

        server.route("POST", "/api/v1/auth/refresh", call -> {
            JsonObject member;
            synchronized (refreshTokens) {
                member = refreshTokens.remove(text(call.body(), "refresh_token"));
            }
            if (member == null) {
                call.error(401, "La sesión ha caducado");
                return;
            }
            call.json(200, session(server, refreshTokens, member));
        });

        server.route("GET", "/api/v1/user", call -> {
            JsonObject member = signedIn(call);
            if (member == null) return;
            JsonObject user = new JsonObject();
            user.addProperty("member_id", member.get("member_id").getAsInt());
            user.add("name", member.get("name"));
            user.add("email", member.get("email"));
            user.addProperty("has_verified_email", member.get("verified_email").getAsBoolean());
            call.json(200, user);
        });

        server.route("POST", "/api/v1/user/verification-email", call -> {
            JsonObject member = signedIn(call);
            if (member == null) return;
            JsonObject answer = new JsonObject();
            if (member.get("verified_email").getAsBoolean()) {
                answer.addProperty("status", "already_verified");
            } else {
                send(server, member, "verification");
                answer.addProperty("status", "ok");
            }
            call.json(200, answer);
        });

        server.route("POST", "/api/v1/auth/password-reset", call -> mail(server, call, "password_reset"));
        server.route("POST", "/api/v1/auth/magic-link", call -> mail(server, call, "magic_link"));
    }

    /** A mail to a known member's email: refused for an empty or unknown address. */
    private static void mail(StubServer server, StubServer.Call call, String kind) throws IOException {
        String email = text(call.body(), "email");
        if (email == null || email.isEmpty()) {
            call.error(400, "Indica tu email");
            return;
        }
        JsonObject member = memberByEmail(server, email);
        if (member == null) {
            call.error(404, "No hay ningún socio con ese email");
            return;
        }
        send(server, member, kind);
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "sent");
        call.json(200, answer);
    }

    /** The member of the request's token, or null after answering 401 (expired or unknown token). */
    static JsonObject signedIn(StubServer.Call call) throws IOException {
        if (call.tokenExpired()) {
            call.error(401, "La sesión ha caducado");
            return null;
        }
        JsonObject member = call.member();
        if (member == null) {
            call.error(401, "No has iniciado sesión");
        }
        return member;
    }

    private static JsonObject session(StubServer server, Map<String, JsonObject> refreshTokens, JsonObject member) {
        String refreshToken = UUID.randomUUID().toString();
        synchronized (refreshTokens) {
            refreshTokens.put(refreshToken, member);
        }
        JsonObject customer = new JsonObject();
        customer.addProperty("member_id", member.get("member_id").getAsInt());
        for (String field : new String[]{"name", "email", "msisdn", "birthday"}) {
            if (member.has(field)) customer.add(field, member.get(field));
        }
        JsonObject session = new JsonObject();
        session.addProperty("access_token", server.issueToken(member));
        session.addProperty("refresh_token", refreshToken);
        session.add("customer", customer);
        return session;
    }

    private static synchronized void send(StubServer server, JsonObject member, String kind) {
        JsonArray outbox = server.data().getAsJsonArray("outbox");
        if (outbox == null) {
            outbox = new JsonArray();
            server.data().add("outbox", outbox);
        }
        JsonObject mail = new JsonObject();
        mail.add("to", member.get("email"));
        mail.addProperty("kind", kind);
        outbox.add(mail);
    }

    private static JsonObject memberByEmail(StubServer server, String email) {
        if (email == null) return null;
        for (JsonElement element : server.data().getAsJsonArray("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.has("email") && member.get("email").getAsString().equalsIgnoreCase(email.trim())) {
                return member;
            }
        }
        return null;
    }

    private static String text(JsonObject body, String field) {
        return body.has(field) ? body.get(field).getAsString() : null;
    }
}
