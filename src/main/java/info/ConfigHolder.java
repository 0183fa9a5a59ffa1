/*
 * Mutable pair of a ConfigSupplier and an HttpClient, both null until assigned.
 */
package info;

import client.HttpClient;

public final class ConfigHolder {

    public ConfigSupplier config;

    public HttpClient httpClient;
}
