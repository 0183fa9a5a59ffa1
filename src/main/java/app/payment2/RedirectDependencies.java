/*
 * Holds four untyped references, set once and never checked, so a wrong or null argument only
 * shows when the handler casts or uses it.
 */
package app.payment2;

/**
 * What PaymentRedirectHandler needs to reopen the pay screen: the pending payment state (a
 * ResultHolder), the return URL (a UrlBuilder), the theme holder (a PaySheetAnalytics) and the
 * application context (a ContextHolder). The handler casts each field to its type.
 */
public final class RedirectDependencies {

    /**
     * Object-typed, so the compiler cannot check which holder is passed.
     */
    public final Object resultHolder;
    public final Object urlBuilder;
    public final Object analytics;
    public final Object contextHolder;

    public RedirectDependencies(Object resultHolder, Object urlBuilder, Object analytics, Object contextHolder) {
        this.resultHolder = resultHolder;
        this.urlBuilder = urlBuilder;
        this.analytics = analytics;
        this.contextHolder = contextHolder;
    }
}
