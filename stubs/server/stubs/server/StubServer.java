// Stand-in for the member API (not the real server): the JDK HTTP server and its in-memory data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the member API that the app calls (a replacement server, not the real one): a JDK
 * HTTP server on this machine whose state lives in memory, loaded from stubs/server/data.json.
 * Each area of the API registers its routes in {@link #routes()}.
 *
 * Start: {@code StubServer.start(port)} (tests).
 */
public final class StubServer {
    public static final int DEFAULT_PORT = 8089;
    static final Gson GSON = new Gson();

    final JsonObject data;
    /** Bearer tokens handed out by sign-in, with the member each belongs to. */
    final Map<String, JsonObject> tokens = new HashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private HttpServer server;

    public interface Handler {
        void handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    public StubServer(JsonObject data) {
        this.data = data;
        for (JsonElement member : data.getAsJsonArray("members")) {
            JsonObject object = member.getAsJsonObject();
            if (object.has("token")) tokens.put(object.get("token").getAsString(), object);
        }
        routes();
    }

    /** Every area of the API, one line each. */
    private void routes() {
        GamesRoutes.register(this);
        OffersRoutes.register(this);
        IdentityRoutes.register(this);
        ProfileRoutes.register(this);
        LaunchRoutes.register(this);
    }

    void route(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    public static StubServer start(int port) throws IOException {
        StubServer stub = new StubServer(loadData());
        stub.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        stub.server.createContext("/", stub::dispatch);
        stub.server.start();
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    static JsonObject loadData() throws IOException {
        Path path = Paths.get(System.getProperty("stub.data", "stubs/server/data.json"));
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new JsonParser().parse(reader).getAsJsonObject();
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher matcher = route.path.matcher(path);
                if (route.method.equals(exchange.getRequestMethod()) && matcher.matches()) {
                    Call call = new Call(this, exchange, matcher);
                    if (call.clientAllowed()) {
                        route.handler.handle(call);
                    } else {
                        call.error(401, "unknown client");
                    }
                    return;
                }
            }
            new Call(this, exchange, null).error(404, "not found");
        } finally {
            exchange.close();
        }
    }

    synchronized String issueToken(JsonObject member) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, member);
        return token;
    }

    /** One request and its answer. */
    public static final class Call {
        final StubServer stub;
        final HttpExchange exchange;
        final Matcher path;
        private JsonObject body;

        Call(StubServer stub, HttpExchange exchange, Matcher path) {
            this.stub = stub;
            this.exchange = exchange;
            this.path = path;
        }

        /** The app's client headers, when the data names them, must match. */
        boolean clientAllowed() {
            JsonObject client = stub.data.getAsJsonObject("client");
            if (client == null) return true;
            for (Map.Entry<String, JsonElement> header : client.entrySet()) {
                if (!header.getValue().getAsString().equals(exchange.getRequestHeaders().getFirst(header.getKey()))) {
                    return false;
                }
            }
            return true;
        }

        public String pathGroup(int group) {
            return path.group(group);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) return null;
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts[0].equals(name)) {
                    return parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
                }
            }
            return null;
        }

        /** The request body as JSON; a form body is read into an object of its fields. */
        public JsonObject body() throws IOException {
            if (body == null) {
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                String type = header("Content-Type");
                body = new JsonObject();
                if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                    for (String pair : text.split("&")) {
                        String[] parts = pair.split("=", 2);
                        if (parts.length == 2) {
                            body.addProperty(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                                    URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
                        }
                    }
                } else if (!text.isEmpty()) {
                    body = new JsonParser().parse(text).getAsJsonObject();
                }
            }
            return body;
        }

        /** The bearer token of the request, without its "Bearer " prefix. */
        public String token() {
            String authorization = header("Authorization");
            if (authorization == null) return null;
            return authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
        }

        /** The member whose valid token the request carries, or null. */
        public JsonObject member() {
            String token = token();
            return token == null ? null : stub.tokens.get(token);
        }

        /** Whether the request carries a token that this server no longer accepts. */
        public boolean tokenExpired() {
            String token = token();
            JsonArray expired = stub.data.getAsJsonArray("expired_tokens");
            return token != null && expired != null && expired.contains(new com.google.gson.JsonPrimitive(token));
        }

        public void json(int status, Object value) throws IOException {
            byte[] bytes = (value instanceof JsonElement ? value.toString() : GSON.toJson(value))
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }

        public void error(int status, String message) throws IOException {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            json(status, error);
        }
    }
}
