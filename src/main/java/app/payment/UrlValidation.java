/*
 * Matches a letter-first URI scheme, optionally followed by "://" and text.
 */
package app.payment;

public final class UrlValidation {
    public static final kotlin.text.Regex urlSchemePattern = new kotlin.text.Regex("^[a-zA-Z][a-zA-Z0-9+.-]*(://.+)*$");
}
