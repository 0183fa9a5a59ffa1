/*
 * Holds the resource provider in a final field; calling getClass on null makes construction throw
 * NullPointerException.
 */
package app.payment;

/**
 * The container's source of texts (ServiceProvider2 case 23), over the resource provider. Nothing
 * reads it yet.
 */
public final class StringsProvider {
    public final ResourceProvider resources;

    public StringsProvider(ResourceProvider resources) {
        resources.getClass();
        this.resources = resources;
    }
}
