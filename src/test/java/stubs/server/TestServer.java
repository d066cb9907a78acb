package stubs.server;

import java.io.IOException;

/**
 * The stand-in member API for the tests: started once per test JVM on the port that the app's
 * api_base_url setting names.
 */
public final class TestServer {
    private static StubServer server;

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(StubServer.DEFAULT_PORT);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }
}
