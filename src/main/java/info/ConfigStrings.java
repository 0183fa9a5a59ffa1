/*
 * Four URL part strings; only scheme must be non-null, while host, path and query may be null.
 */
package info;

public final class ConfigStrings {

    public final String scheme;

    public final String host;

    public final String path;

    public final String query;

    public ConfigStrings(String scheme, String host, String path, String query) {
        scheme.getClass();
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.query = query;
    }
}
