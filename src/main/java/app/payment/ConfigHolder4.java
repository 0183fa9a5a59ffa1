package app.payment;

public final class ConfigHolder4 {

    public final FragmentHost config;

    public ConfigHolder4(FragmentHost fragmentHost) {
        // The given FragmentHost reference is stored as is and never reassigned.
        this.config = fragmentHost;
    }
}
