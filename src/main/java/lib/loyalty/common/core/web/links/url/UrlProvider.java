/*
 * Holds the member API base URL given at construction and returns it unchanged.
 */
package lib.loyalty.common.core.web.links.url;

/**
 * Where the member API is.
 */
public final class UrlProvider {
    private final String apiBaseUrl;

    public UrlProvider(String apiBaseUrl) {
        this.apiBaseUrl = apiBaseUrl;
    }

    public String getApiBaseUrl() {
        return apiBaseUrl;
    }
}
