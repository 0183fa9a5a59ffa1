/*
 * Value object for a GET request: an endpoint and a header map, compared on both fields.
 */
package app.payment;

import java.util.Map;

public final class GetRequest implements Request {
    public final String urlEndpoint;
    public final Object headers;

    public GetRequest(String urlEndpoint, Map<String, String> map) {
        this.urlEndpoint = urlEndpoint;
        this.headers = map;
    }

    @Override // app.payment.Request
    public final String getUrlEndpoint() {
        return this.urlEndpoint;
    }

    @Override // app.payment.Request
    public final String getMethod() {
        return "GET";
    }

    @Override // app.payment.Request
    public final Map getHeaders() {
        // Headers are stored as Object and cast back on read; the constructor only accepts a
        // Map<String, String>, so the cast holds.
        return (Map) this.headers;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        return this == obj ||
                ((obj instanceof GetRequest) && this.urlEndpoint.equals(((GetRequest) obj).urlEndpoint) && this.headers.equals(((GetRequest) obj).headers));
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Computed as 31 times the endpoint hash plus the headers hash, so requests that are equal
        // by equals get equal hashes.
        return this.headers.hashCode() + (this.urlEndpoint.hashCode() * 31);
    }

    @Override // java.lang.Object
    public final String toString() {
        return "Get(urlEndpoint=" + this.urlEndpoint + ", headers=" + this.headers + ")";
    }
}
