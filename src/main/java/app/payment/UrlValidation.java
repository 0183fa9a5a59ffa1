package app.payment;

public final class UrlValidation {
    /**
     * Accepts a bare scheme such as "intent", or a scheme followed by "://" and further text.
     */
    public static final zb.TextPattern urlSchemePattern = new zb.TextPattern("^[a-zA-Z][a-zA-Z0-9+.-]*(://.+)*$");
}
